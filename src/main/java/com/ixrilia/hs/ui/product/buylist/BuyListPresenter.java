/*
 * Asks ShopApi for one page of the buy list and forwards the outcome to the view. On success it
 * closes the dialog and passes the result to onBuyListLoaded; an API error goes to
 * showErrorMessage. It holds only the view reference given at construction.
 */
package com.ixrilia.hs.ui.product.buylist;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

/**
 * 呆所列表
 */

public class BuyListPresenter implements BuyListContract.Presenter {
    private BuyListContract.View2 view;

    public BuyListPresenter(BuyListContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadBuyList(long id, int page_number, int page_count) {
        // The Action0 passed before the subscriber has an empty body, so this presenter adds no
        // work at the point where ShopApi invokes it.
        ShopApi.getInstance().getBuyList(id, page_number, page_count, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<BuyListTotalVo>() {
            @Override
            public void onApiError(int error_type, int code, String error_message) {
                // On error the dialog closes and the refresh ends. onBuyListLoaded is not called,
                // so pageNum does not advance.
                view.showErrorMessage(error_type, code, error_message);
            }

            @Override
            public void onSuccess(BuyListTotalVo buyListTotalVo) {
                view.dismissDialog();
                view.onBuyListLoaded(buyListTotalVo);
            }
        });
    }
}
