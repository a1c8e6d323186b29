/*
 * Loads a subject through ShopApi.getBigSubject and forwards the result to the view. The Action0
 * shows the loading dialog when ShopApi calls it. On both success and API error the dialog is
 * dismissed first, then the model or the error is passed on.
 */
package com.ixrilia.hs.ui.feature;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class BigSubjectPresenter implements BigSubjectContract.Presenter {

    private BigSubjectContract.View view;

    public BigSubjectPresenter(BigSubjectContract.View view) {
        this.view = view;
    }
    @Override
    public void loadSubject(int subjectId) {
        ShopApi.getInstance().getBigSubject(subjectId, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<BigSubjectChannelModel>() {
            @Override
            public void onApiError(int errorCode, int type, String message) {
                // Dismissed before reporting, so an error never leaves the loading dialog on
                // screen.
                view.dismissDialog();
                view.showErrorMessage(errorCode, type, message);
            }

            @Override
            public void onSuccess(BigSubjectChannelModel data) {
                view.dismissDialog();
                view.showSubject(data);
            }
        });
    }
}
