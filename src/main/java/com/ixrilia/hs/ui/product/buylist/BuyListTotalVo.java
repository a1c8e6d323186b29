/*
 * Holds one page of buy list data, the list of user entries plus a total count, with plain getters
 * and setters. Either field may be missing from a response, which is why callers check userlist
 * for null before using it.
 */
package com.ixrilia.hs.ui.product.buylist;

import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

/**
 * 呆所列表数据
 */

public class BuyListTotalVo extends BaseModel2 {
    private int total_count;//	总数
    private List<BuyListVo> userlist;

    public int getTotal_count() {
        return total_count;
    }

    public List<BuyListVo> getUserlist() {
        return userlist;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public void setUserlist(List<BuyListVo> userlist) {
        this.userlist = userlist;
    }
}
