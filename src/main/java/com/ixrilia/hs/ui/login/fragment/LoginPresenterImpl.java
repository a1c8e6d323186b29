/*
 * Presenter for the login screen: each method sends one request through ShopApi or LoginApi and
 * reports the outcome to the view given at construction. Every call passes two callbacks: an
 * Action0, which only wechatLogin fills (it shows loading), and an HttpSubscriber whose onSuccess
 * hands the parsed model to a matching view method and whose onApiError dismisses the dialog.
 * login, wechatLogin and fetchUserStatus also show the error codes, while completeLogin and
 * oneKeyLogin only dismiss. The view reference is the only state and is never replaced.
 */
package com.ixrilia.hs.ui.login.fragment;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.kefu.KeFuTokenModel;
import com.ixrilia.hs.ui.login.LoginApi;
import com.ixrilia.hs.ui.mine.StatusModel;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.wechat.WXUserInfoModel;

import rx.functions.Action0;

public class LoginPresenterImpl implements LoginContract.LoginPresenter {

    /**
     * Target of every result callback, set once in the constructor and used inside the anonymous
     * subscribers, so it must stay valid while requests are outstanding.
     */
    private LoginContract.LoginView view;

    public LoginPresenterImpl(LoginContract.LoginView view) {
        this.view = view;
    }

    @Override
    public void completeLogin() {
        //当前未登录，return
        if (!AppUtils.isLoggedIn()) {
            return;
        }

        // With no logged-in user no request is sent and the view receives no callback at all.
        ShopApi.getInstance().getUserStatus(new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<StatusModel>() {
            // A failed status request only closes the dialog; no error is shown and onStatusLoaded
            // is not called.
            @Override
            public void onApiError(int code, int errorCode, String errorMsg) {
                view.dismissDialog();
            }

            @Override
            public void onSuccess(StatusModel model) {
                view.onStatusLoaded(model);
            }
        });
    }

    /**
     * Requests a KeFuTokenModel for uid; the error codes reach showErrorMessage unchanged.
     */
    @Override
    public void login(int uid) {
        ShopApi.getInstance().getKefuToken(uid, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<KeFuTokenModel>() {

            @Override
            public void onApiError(int code, int errorCode, String errorMsg) {
                view.dismissDialog();
                view.showErrorMessage(code, errorCode, errorMsg);
            }

            @Override
            public void onSuccess(KeFuTokenModel kefuTokenModel) {
                view.onKeFuTokenLoaded(kefuTokenModel);
            }
        });
    }

    /**
     * Sends the openid, the whole profile, the fixed value 3 and the device id from
     * PreferenceHelper. A null wxUserInfo throws NullPointerException at getOpenid before any
     * request is made.
     */
    @Override
    public void wechatLogin(WXUserInfoModel wxUserInfo) {
        LoginApi.getInstance().submitWechatUserWithToken(wxUserInfo.getOpenid(),
                wxUserInfo, 3, PreferenceHelper.getDeviceId(), new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                }, new HttpSubscriber<LoginModel>() {
                    @Override
                    public void onApiError(int code, int errorCode, String errorMsg) {
                        view.dismissDialog();
                        view.showErrorMessage(code, errorCode, errorMsg);
                    }

                    @Override
                    public void onSuccess(LoginModel model) {
                        view.onLoginSuccess(model);
                    }
                });
    }


    /**
     * Both tokens are passed through untouched; on failure the view gets no error message from
     * this path.
     */
    @Override
    public void oneKeyLogin(String loginToken, String origin_token) {
        LoginApi.getInstance().loginByOneKey(loginToken, origin_token, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<LoginModel>() {
            @Override
            public void onApiError(int code, int errorCode, String errorMsg) {
                view.dismissDialog();
            }

            @Override
            public void onSuccess(LoginModel loginModel) {
                view.onPhoneLoginSuccess(loginModel);
            }
        });
    }

    /**
     * Fetches an ImTokenModel for imAccount. Both outcomes dismiss the dialog first, so
     * onImTokenLoaded runs with the dialog already closed.
     */
    @Override
    public void fetchUserStatus(int imAccount) {
        LoginApi.getInstance().getImToken(imAccount, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<ImTokenModel>() {
            @Override
            public void onApiError(int code, int errorCode, String errorMsg) {
                view.dismissDialog();
                view.showErrorMessage(code, errorCode, errorMsg);
            }

            @Override
            public void onSuccess(ImTokenModel imTokenModel) {
                view.dismissDialog();
                view.onImTokenLoaded(imTokenModel);
            }
        });
    }


}
