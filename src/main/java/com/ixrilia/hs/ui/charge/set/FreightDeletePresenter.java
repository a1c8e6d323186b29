/*
 * Deletes one freight row through ShopApi and reports progress to the view given at construction.
 * The view shows loading when the request starts and dismisses the dialog on either outcome. It
 * refreshes only after success.
 */
package com.ixrilia.hs.ui.charge.set;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class FreightDeletePresenter implements ChargerSetContract.FreightDeleter {

    private ChargerSetContract.ChargerSetView view;

    public FreightDeletePresenter(ChargerSetContract.ChargerSetView view) {
        this.view = view;
    }

    @Override
    public void deleteFreight(long chargerId, int freightId) {
        ShopApi.getInstance().deleteFreight(chargerId, freightId, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int errorcode, String error) {
                view.dismissDialog();
            }

            @Override
            public void onSuccess(String s) {
                view.dismissDialog();
                // Refresh follows dismissal, so the view reloads only once the server has removed
                // the row.
                view.refresh();
            }
        });
    }
}
