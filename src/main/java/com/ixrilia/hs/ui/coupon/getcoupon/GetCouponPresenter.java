/*
 * Fetches coupon center data for a View2. The first callback opens the loading dialog, and a
 * failure only closes it. A success hands the GetCouponVo to showCoupons and then closes the
 * dialog.
 */
package com.ixrilia.hs.ui.coupon.getcoupon;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.coupon.GetCouponVo;

import rx.functions.Action0;

public class GetCouponPresenter implements GetCouponContract.Presenter{


    private GetCouponContract.View2 view;

    public GetCouponPresenter(GetCouponContract.View2 view){
        this.view=view;
    }


    @Override
    public void requestCoupons() {
        ShopApi.getInstance().requestCouponCenter(new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<GetCouponVo>() {

            @Override
            public void onApiError(int errorCode, int errorCode2, String message) {
                view.dismissDialog();
            }

            @Override
            public void onSuccess(GetCouponVo getCouponVo) {
                // The list is built before the dialog is dismissed, so the dialog stays up while
                // the rows are set.
                view.showCoupons(getCouponVo);
                view.dismissDialog();
            }
        });
    }
}
