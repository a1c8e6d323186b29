/*
 * Holds one page of the seller's managed products as a result list plus a total count. Both are
 * plain fields with accessors, and nothing checks that total matches the list size.
 */
package com.ixrilia.hs.ui.seller.manager;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class ManagerVo {

    private List<ProductManagerVo> result;
    private int total;

    public List<ProductManagerVo> getResult() {
        return result;
    }

    public void setResult(List<ProductManagerVo> result) {
        this.result = result;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
