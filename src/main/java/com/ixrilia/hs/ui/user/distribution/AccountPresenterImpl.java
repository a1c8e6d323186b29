/*
 * Loads the distribution account through ShopApi.getDealerInfo and hands the result to the view.
 * The first callback shows the loading dialog, but only when showLoading is true. The subscriber
 * dismisses the dialog on both success and API error. It then passes the model or the error values
 * on to the view.
 */
package com.ixrilia.hs.ui.user.distribution;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class AccountPresenterImpl implements DistributionContract.AccountPresenter {
    private DistributionContract.AccountView view;

    public AccountPresenterImpl(DistributionContract.AccountView view) {
        this.view = view;
    }

    @Override
    public void loadAccount(final boolean showLoading) {
        ShopApi.getInstance().getDealerInfo(new Action0() {
            @Override
            public void call() {
                if (showLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<DistributionAccountModel>() {
            @Override
            public void onApiError(int status, int message, String error) {
                // Dismissed on the error path as well, so a dialog opened by the first callback is
                // not left on screen.
                view.dismissDialog();
                view.showErrorMessage(status, message, error);
            }

            @Override
            public void onSuccess(DistributionAccountModel data) {
                view.dismissDialog();
                view.showAccountInfo(data);
            }
        });
    }
}
