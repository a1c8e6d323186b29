/*
 * Holds one page of popular goods with a total page count. The list constructor sets only
 * goodslist and leaves totalPages at 0.
 */
package com.ixrilia.hs.ui.seller.personal.model;

import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class MostPopularList extends BaseModel2 {

    public List<MostPopularModel> goodslist;
    public int totalPages;

    public MostPopularList(List<MostPopularModel> goodslist) {
        this.goodslist = goodslist;
    }

    public MostPopularList() {
    }

}
