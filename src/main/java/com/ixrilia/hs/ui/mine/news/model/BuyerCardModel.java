/*
 * Carries the coupon list for the card section through a plain getter and setter; the list stays
 * null until set.
 */
package com.ixrilia.hs.ui.mine.news.model;

import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.coupon.mycoupon.CouponInInfoVo;

import java.util.List;

public class BuyerCardModel extends BaseModel2 {

    private List<CouponInInfoVo> coupon;

    public List<CouponInInfoVo> getCoupon() {
        return coupon;
    }

    public void setCoupon(List<CouponInInfoVo> coupon) {
        this.coupon = coupon;
    }
}
