/*
 * Connects the my-coupon screen to ShopApi. Each call starts a request whose subscribe hook may
 * show a loading indicator, and whose HttpSubscriber sends the outcome back to the View2 given to
 * the constructor. Both requests finish the same way. On error the dialog is dismissed and the
 * error is forwarded. On success the result goes to the view first and the dialog is dismissed
 * after. No request state is kept here, so overlapping calls each report back on their own.
 */
package com.ixrilia.hs.ui.coupon.mycoupon;

import java.util.List;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

/**
 * Presenter
 */
public class CouponPresenter implements MyCouponContract.Callback2 {

    private MyCouponContract.View2 view;

    public CouponPresenter(MyCouponContract.View2 view) {
        this.view = view;
    }


    /**
     * type is the channel id and page is 1-based; showLoading only controls whether
     * view.showLoading is called when the request is subscribed.
     */
    @Override
    public void loadCoupons(final int type, final int page, final boolean showLoading) {
        ShopApi.getInstance()
                .getMyCouponList(type, page,
                        new Action0() {
                            @Override
                            public void call() {
                                if (showLoading) {
                                    view.showLoading();
                                }
                            }
                        }, new HttpSubscriber<List<CouponInInfoVo>>() {
                            @Override
                            public void onApiError(int code, int error, String msg) {
                                // The dialog is dismissed before the error is reported, so the
                                // view handles the error with no dialog still up.
                                view.dismissDialog();
                                view.showErrorMessage(code, error, msg);
                            }

                            @Override
                            public void onSuccess(List<CouponInInfoVo> result) {
                                view.showCoupons(result);
                                view.dismissDialog();
                            }
                        });
    }

    @Override
    public void deleteCoupon(final String id) {
        ShopApi.getInstance()
                .deleteCoupon(id, new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                }, new HttpSubscriber<String>() {
                    @Override
                    public void onApiError(int code, int error, String msg) {
                        view.dismissDialog();
                        view.showErrorMessage(code, error, msg);
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The server's string result is ignored; the view works out which item to
                        // drop from the position it saved.
                        view.onCouponDeleted();
                        view.dismissDialog();
                    }
                });
    }
}
