package com.ixrilia.hs.ui.coupon.mycoupon;

import com.ixrilia.hs.base.BaseView;

import java.util.List;

public class MyCouponContract {
    /**
     * View side of the coupon list. It gets either the coupon list or an empty-state call.
     */
    interface View2 extends BaseView {
        void showCoupons(List<CouponInInfoVo> couponInInfoVoList);

        void showEmpty();
    }
    /**
     * Load results report the type, load mode and whether more pages exist. Failures are reported
     * as text.
     */
    interface Callback2 {
        void onLoaded(int type, int loadMode, boolean hasMore);
        void onError(String errorStr);
    }

}
