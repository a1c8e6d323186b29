/*
 * Holds one page of a seller's goods for a category, as MostPopularModel entries, plus the total
 * page count used for paging.
 */
package com.ixrilia.hs.ui.seller.seller_category;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import com.ixrilia.hs.ui.seller.personal.model.MostPopularModel;

public class SellerCategoryVo {

    /**
     * The goods list; null until set.
     */
    private List<MostPopularModel> goodslist;
    private int totalPages;

    public List<MostPopularModel> getGoodslist() {
        return goodslist;
    }

    public void setGoodslist(List<MostPopularModel> goodslist) {
        this.goodslist = goodslist;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
