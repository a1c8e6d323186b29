/*
 * Sends registration and IM token requests through the shared ShopApi instance and reports the
 * results to the held view. Each request passes an Action0 start action and an HttpSubscriber.
 * Both the error and success handlers dismiss the dialog before forwarding the result.
 */
package com.ixrilia.hs.ui.register;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.login.fragment.ImTokenModel;

import rx.functions.Action0;

public class RegisterPresenter implements RegisterContract.RegisterPresenterApi {

    private RegisterContract.RegisterViewApi view;

    public RegisterPresenter(RegisterContract.RegisterViewApi view) {
        this.view = view;
    }

    @Override
    public void register(String userName, String password) {
        ShopApi.getInstance().register(userName, password
                , new Action0() {
                    @Override
                    public void call() {
                        // Registration shows the loading dialog when the request starts.
                        view.showLoading();
                    }
                }
                , new HttpSubscriber<RegisterModel>() {
                    @Override
                    public void onApiError(int errorCode, int errorType, String message) {
                        view.dismissDialog();
                        view.showErrorMessage(errorCode, errorType, message);
                    }

                    @Override
                    public void onSuccess(RegisterModel model) {
                        // The dialog is dismissed before forwarding, and the view's success
                        // handler immediately issues the token request.
                        view.dismissDialog();
                        view.onRegisterSuccess(model);
                    }
                });

    }

    @Override
    public void requestImToken(int userId) {
        // This start action shows no loader, yet both outcomes still call dismissDialog.
        ShopApi.getInstance().getImToken(userId, new Action0() {
            @Override
            public void call() {
                // no loading indicator for this request
            }
        }, new HttpSubscriber<ImTokenModel>() {
            @Override
            public void onApiError(int errorCode, int errorType, String message) {
                view.dismissDialog();
                // Error code, type and message go to the view unchanged.
                view.showErrorMessage(errorCode, errorType, message);
            }

            @Override
            public void onSuccess(ImTokenModel model) {
                view.dismissDialog();
                view.onImTokenSuccess(model);
            }
        });

    }

}
