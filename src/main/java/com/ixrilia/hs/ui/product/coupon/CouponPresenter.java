/*
 * Loads the products for a coupon id from ShopApi in two variants, those that can use the coupon
 * and those that cannot, and hands each list to the matching view method. Each request shows the
 * loading dialog from its Action0 start hook and closes it on success and on an API error alike.
 */
package com.ixrilia.hs.ui.product.coupon;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.category.ItemListBean;

import java.util.List;

import rx.functions.Action0;

/**
 * 优惠券
 */

public class CouponPresenter implements CouponContract.Presenter {
    private CouponContract.View2 view;

    public CouponPresenter(CouponContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadInUseProducts(String couponId) {
        ShopApi.getInstance().getInUseProducts(couponId, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<List<ItemListBean.ResultBean>>() {
            @Override
            public void onApiError(int error_type, int code, String error_message) {
                // An error only closes the dialog: the view's list stays as it was, and no message
                // is shown.
                view.dismissDialog();
            }

            @Override
            public void onSuccess(List<ItemListBean.ResultBean> data) {
                // The data is passed through unchanged, null included, before the dialog closes.
                view.showInUseProducts(data);
                view.dismissDialog();
            }
        });
    }

    @Override
    public void loadNotInUseProducts(String couponId) {
        ShopApi.getInstance().getNotInUseProducts(couponId, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<List<ItemListBean.ResultBean>>() {
            @Override
            public void onApiError(int error_type, int code, String error_message) {
                // The same error handling as the in-use request: only the dialog closes.
                view.dismissDialog();
            }

            @Override
            public void onSuccess(List<ItemListBean.ResultBean> data) {
                view.showNotInUseProducts(data);
                view.dismissDialog();
            }
        });
    }
}
