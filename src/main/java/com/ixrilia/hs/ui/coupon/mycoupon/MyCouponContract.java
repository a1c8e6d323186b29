package com.ixrilia.hs.ui.coupon.mycoupon;

import com.ixrilia.hs.base.BaseView;

import java.util.List;

public class MyCouponContract {
    /**
     * View side of the coupon list. It gets the coupon list, or word that a coupon was deleted.
     */
    interface View2 extends BaseView {
        void showCoupons(List<CouponInInfoVo> couponInInfoVoList);

        void onCouponDeleted();
    }
    /**
     * Loads one page of a channel's coupons, and deletes a coupon by its id.
     */
    interface Callback2 {
        void loadCoupons(int type, int page, boolean showLoading);
        void deleteCoupon(String couponId);
    }

}
