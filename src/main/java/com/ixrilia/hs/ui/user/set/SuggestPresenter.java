/*
 * Sends the suggestion form and reports to the view. The start callback runs when the request
 * begins, then either onSubmitSuccess or onError runs. onRequestDone is never called from here, so
 * the view must close its loading state in the success and error callbacks.
 */
package com.ixrilia.hs.ui.user.set;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

/**
 * Sends the settings suggestion form (contact, text, device type, SDK level, app version) to the
 * feedback endpoint.
 */
public class SuggestPresenter {

    private SuggestContract.SuggestView view;

    public SuggestPresenter(SuggestContract.SuggestView view) {
        this.view = view;
    }

    /**
     * All five values are passed on as given; this method does no checks or trimming.
     */
    public void submitSuggestion(String contact, String content, int deviceType, String deviceVersion, String appVersion) {
        ShopApi.getInstance().submitFeedback(contact, content, deviceType, deviceVersion, appVersion, new Action0() {
            @Override
            public void call() {
                view.onRequestStart();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
                // The server's reply string is handed over unchanged.
                view.onSubmitSuccess(result);
            }

            @Override
            public void onApiError(int type, int errorCode, String error) {
                // The error type, code and message pass through untouched.
                view.onError(type, errorCode, error);
            }
        });
    }
}
