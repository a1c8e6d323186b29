/*
 * Runs two independent ShopApi requests and forwards their results to the View2 passed in. The
 * centre load wraps its request in the view's loading dialog, while the coupon load stays silent
 * and reports only success.
 */
package com.ixrilia.hs.ui.mine.news;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.coupon.news.NewPeopleCouponModel;
import com.ixrilia.hs.ui.mine.news.model.BuyerCenterModel;

import rx.functions.Action0;

/**
 * Loads the buyer centre and the new-user coupon status for the view.
 */
public class BuyerCenterPresenter implements BuyerCenterContract.Presenter {

    private BuyerCenterContract.View2 view;

    public BuyerCenterPresenter(BuyerCenterContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadBuyerCenter() {
        ShopApi.getInstance().getPersonalBuyerCenter(new Action0() {
            @Override
            public void call() {
                // The start action shows the dialog, and both outcomes below dismiss it before
                // reporting, so the view's callback runs with the dialog closed.
                view.showDialog();
            }
        }, new HttpSubscriber<BuyerCenterModel>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                view.dismissDialog();
                view.onLoadFailed(code, subCode, message);
            }

            @Override
            public void onSuccess(BuyerCenterModel model) {
                view.dismissDialog();
                // There is no null check here, unlike SellerMinePresenter, so onCenterLoaded and
                // onNewPeopleCoupon may receive null.
                view.onCenterLoaded(model);
            }
        });
    }

    @Override
    public void loadNewPeopleCoupon() {
        // Errors are dropped: the coupon is only a gift link, nothing to show when it fails.
        ShopApi.getInstance().getNewPeopleCoupon(new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<NewPeopleCouponModel>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
            }

            @Override
            public void onSuccess(NewPeopleCouponModel model) {
                view.onNewPeopleCoupon(model);
            }
        });
    }
}
