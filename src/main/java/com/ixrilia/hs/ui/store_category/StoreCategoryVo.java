/*
 * Holds one store goods category: its id, display name, goods count and a checked flag for list
 * selection. It has only plain getters and setters.
 */
package com.ixrilia.hs.ui.store_category;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class StoreCategoryVo {

    /**
     * This is false until setChecked is called; no other field or setter changes it.
     */
    private boolean checked;
    private int goods_num;
    private int id;
    private String sort_name;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSort_name() {
        return sort_name;
    }

    public void setSort_name(String sort_name) {
        this.sort_name = sort_name;
    }
}
