/*
 * Loads one page of the seller's self-published products through ShopApi and passes the outcome to
 * the view.
 */
package com.ixrilia.hs.ui.seller.selfpublished;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class SelfPublishedPresenter implements SelfPublishedContract.LoadPresenter {

    private SelfPublishedContract.ContractView view;

    public SelfPublishedPresenter(SelfPublishedContract.ContractView view) {
        this.view = view;
    }

    @Override
    public void loadProducts(int pageNum) {
        // The Action0 shows the loading dialog. Both the error path and the success path dismiss
        // it before passing on the error or the page.
        ShopApi.getInstance().getSelfPublishedProducts(pageNum, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<SelfPublishedVo>() {
            @Override
            public void onApiError(int status, int errCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(status, errCode, message);
            }

            @Override
            public void onSuccess(SelfPublishedVo result) {
                view.dismissDialog();
                view.showProducts(result);
            }
        });
    }
}
