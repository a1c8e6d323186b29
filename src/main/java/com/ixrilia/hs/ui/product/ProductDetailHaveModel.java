/*
 * Holds the haveCount int, a list of DiscoveryFollowModel.DouSuoModel entries and the is_have int,
 * and ProductDetailModel keeps it as havePost; its ints read 0 until set.
 */
package com.ixrilia.hs.ui.product;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import com.ixrilia.hs.ui.discovery.follow.DiscoveryFollowModel;

public class ProductDetailHaveModel {

    /**
     * haveCount is stored apart from haveList, so it need not equal haveList.size(); nothing here
     * keeps them in step.
     */
    private int haveCount;
    private List<DiscoveryFollowModel.DouSuoModel> haveList;
    private int is_have;

    public int getHaveCount() {
        return haveCount;
    }

    public void setHaveCount(int haveCount) {
        this.haveCount = haveCount;
    }

    public List<DiscoveryFollowModel.DouSuoModel> getHaveList() {
        return haveList;
    }

    public void setHaveList(List<DiscoveryFollowModel.DouSuoModel> haveList) {
        this.haveList = haveList;
    }

    public int getIs_have() {
        return is_have;
    }

    public void setIs_have(int is_have) {
        this.is_have = is_have;
    }
}
