/*
 * Fetches the sellers for an item through ShopApi and reports to the view. The first callback asks
 * the view to show loading. Success passes the list to showProducts and then dismisses, while an
 * API error only dismisses.
 */
package com.ixrilia.hs.ui.coupon.sellercoupon;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.homepager.model.UserFollowProductVo;

import java.util.List;

import rx.functions.Action0;

public class SellerCouponPresenter implements SellerCouponContract.CouponLoader {

    private SellerCouponContract.SellerCouponView view;

    /**
     * The view must be non-null, because every callback uses it without a null check.
     */
    public SellerCouponPresenter(SellerCouponContract.SellerCouponView view) {
        this.view = view;
    }

    @Override
    public void loadCoupons(String itemId) {
        ShopApi.getInstance().getItemSellers(itemId, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<List<UserFollowProductVo>>() {
            @Override
            public void onApiError(int errorCode, int subCode, String message) {
                view.dismissDialog();
            }

            @Override
            public void onSuccess(List<UserFollowProductVo> strings) {
                // Rows are filled before the dialog is dismissed.
                view.showProducts(strings);
                view.dismissDialog();
            }
        });
    }
}
