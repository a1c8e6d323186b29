/*
 * Loads one page of a product's admirers through ShopApi and hands it to the AdmireView. It shows
 * the loading dialog when the request starts and hides it whether the request succeeds or fails.
 */
package com.ixrilia.hs.ui.guishi.admire;

import java.util.List;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class AdmirePresenterImpl implements AdmireContract.AdmirePresenter {

    private AdmireContract.AdmireView view;

    public AdmirePresenterImpl(AdmireContract.AdmireView view) {
        this.view = view;
    }

    @Override
    public void loadAdmirers(String itemId, int pageNum, int pageCapacity) {
        ShopApi.getInstance().getAdmirers(itemId, pageNum, pageCapacity, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<List<AdmireUserInfoVo>>() {
            // Errors close the dialog, then reach the view's showErrorMessage.
            @Override
            public void onApiError(int code, int errorCode, String subCode) {
                view.dismissDialog();
                view.showErrorMessage(code, errorCode, subCode);
            }

            @Override
            public void onSuccess(List<AdmireUserInfoVo> result) {
                // The list reaches the view before the dialog is dismissed;
                // GsProductAdmireActivity's showAdmirers already dismisses it as well.
                view.showAdmirers(result);
                view.dismissDialog();
            }
        });
    }
}
