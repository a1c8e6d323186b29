/*
 * Presenter that sends the two logout requests through ShopApi and reports back to the view from
 * the constructor. Both share one flow: the Action0 shows loading, failure dismisses the dialog
 * and forwards the error codes, and success dismisses the dialog and passes the returned string to
 * the matching view method.
 */
package com.ixrilia.hs.ui.logout;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class LogoutPresenterImpl implements LogoutContract.LogoutPresenter {

    private LogoutContract.LogoutView view;

    public LogoutPresenterImpl(LogoutContract.LogoutView view) {
        this.view = view;
    }


    @Override
    public void logoutWithDetails(String content, String account, String type, String registerScope) {
        ShopApi.getInstance().logoutWithDetails(content, account, type, registerScope, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int errorCode, String errorMsg) {
                view.dismissDialog();
                view.showErrorMessage(code, errorCode, errorMsg);
            }

            // dismissDialog runs before the view callback, so the view handles the result with
            // loading already closed.
            @Override
            public void onSuccess(String registerAccount) {
                view.dismissDialog();
                view.onLogoutDetailResult(registerAccount);
            }
        });
    }

    /**
     * The parameter names differ from the contract's; the values go to ShopApi.logout by position,
     * first to third.
     */
    @Override
    public void logout(String content, String account, String type) {
        ShopApi.getInstance().logout(content, account, type, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int errorCode, String errorMsg) {
                view.dismissDialog();
                view.showErrorMessage(code, errorCode, errorMsg);
            }

            @Override
            public void onSuccess(String registerAccount) {
                view.dismissDialog();
                view.onLogoutResult(registerAccount);
            }
        });
    }


}
