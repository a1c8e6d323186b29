/*
 * Sends the offline reply load and save requests through the ShopApi singleton and reports back to
 * the view passed to the constructor. Each request shows the loading dialog through its Action0.
 * Both outcomes dismiss the dialog before forwarding the error or the result.
 */
package com.ixrilia.hs.ui.notice.offline;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class OfflineReplyPresenterImpl implements OfflineReplyContract.OfflineReplyPresenter {
    private OfflineReplyContract.OfflineReplyView view;

    public OfflineReplyPresenterImpl(OfflineReplyContract.OfflineReplyView view){
        this.view = view;
    }

    @Override
    public void loadReply(int userId) {
        ShopApi.getInstance().getOfflineReply(userId,
                new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                },
                new HttpSubscriber<String>() {
                    @Override
                    public void onApiError(int errorCode, int httpCode, String msg) {
                        view.dismissDialog();
                        view.showErrorMessage(errorCode, httpCode, msg);
                    }

                    @Override
                    public void onSuccess(String result) {
                        view.dismissDialog();
                        view.showReply(result);
                    }
                });
    }

    @Override
    public void saveReply(String content) {
        ShopApi.getInstance().saveOfflineReply(content,
                new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                },
                new HttpSubscriber<String>() {
                    @Override
                    public void onApiError(int errorCode, int httpCode, String msg) {
                        view.dismissDialog();
                        view.showErrorMessage(errorCode, httpCode, msg);
                    }

                    @Override
                    public void onSuccess(String result) {
                        view.dismissDialog();
                        view.onSaveSuccess(result);
                    }
                });
    }
}
