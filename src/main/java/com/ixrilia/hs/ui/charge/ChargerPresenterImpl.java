/*
 * Wraps the two freight template requests to ShopApi: loading the list and deleting one template
 * by id. Each request shows the loading dialog through its Action0 and dismisses the dialog in
 * both outcomes. Only a success reaches the view, either with the list or as a bare delete
 * notification, while an error just closes the dialog.
 */
package com.ixrilia.hs.ui.charge;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class ChargerPresenterImpl implements ChargerContract.ChargerPresenter {

    private ChargerContract.ChargerView view;

    public ChargerPresenterImpl(ChargerContract.ChargerView view) {
        this.view = view;
    }

    @Override
    public void loadChargers() {
        ShopApi.getInstance().getChargerList(new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<ChargerListVo>() {

            @Override
            public void onApiError(int code, int subCode, String message) {
                // The error details are not passed on, so the view keeps its previous list.
                view.dismissDialog();
            }

            @Override
            public void onSuccess(ChargerListVo chargerListVo) {
                view.dismissDialog();
                view.onChargersLoaded(chargerListVo);
            }

        });

    }

    @Override
    public void deleteCharger(long id) {
        ShopApi.getInstance().deleteCharger(id,new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                view.dismissDialog();
            }

            @Override
            public void onSuccess(String s) {
                view.dismissDialog();
                // The returned string is ignored and no id is passed, so the view must remember
                // which template it asked to delete.
                view.onChargerDeleted();
            }
        });

    }

}
