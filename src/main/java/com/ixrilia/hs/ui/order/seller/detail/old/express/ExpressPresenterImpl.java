/*
 * Fetches the courier company names through ShopApi and drives the view. The Action0 handed to
 * getExpressList shows the loading dialog. Either outcome then closes the dialog before it reports
 * the error or passes the names to showExpressList.
 */
package com.ixrilia.hs.ui.order.seller.detail.old.express;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import java.util.List;

import rx.functions.Action0;

public class ExpressPresenterImpl implements ExpressContract.ExpressPresenter {

    private ExpressContract.ExpressView expressView;

    public ExpressPresenterImpl(ExpressContract.ExpressView expressView) {
        this.expressView = expressView;
    }

    @Override
    public void loadExpressList() {
        ShopApi.getInstance().getExpressList(new Action0() {
            @Override
            public void call() {
                expressView.showLoading();
            }
        }, new HttpSubscriber<List<String>>() {
            @Override
            public void onApiError(int errorCode, int level, String msg) {
                // The dialog is dismissed first on both paths, so a failed load does not leave it
                // on screen.
                expressView.dismissDialog();
                expressView.showErrorMessage(errorCode, level, msg);
            }

            @Override
            public void onSuccess(List<String> shipmentsInfoBeens) {
                expressView.dismissDialog();
                expressView.showExpressList(shipmentsInfoBeens);
            }
        });
    }
}
