/*
 * Pairs a coupon center view that renders a GetCouponVo with a presenter that requests it.
 */
package com.ixrilia.hs.ui.coupon.getcoupon;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.coupon.GetCouponVo;

public class GetCouponContract {
    interface View2 extends BaseView {

        void showCoupons(GetCouponVo getCouponVo);

    }

    interface Presenter {

        void requestCoupons();
    }
}
