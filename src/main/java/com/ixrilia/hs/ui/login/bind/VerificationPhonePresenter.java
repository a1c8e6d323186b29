/*
 * Turns each Presenter2 request into one LoginApi or ShopApi call, or two chained calls for
 * checkPhoneAvailable, and forwards a successful result to the matching View2 method. Every call
 * uses noLoading as its start action and a ViewSubscriber, so error handling is the same
 * everywhere and only success handling differs per request. The presenter keeps no state beyond
 * the view it was given.
 */
package com.ixrilia.hs.ui.login.bind;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.kefu.KeFuTokenModel;
import com.ixrilia.hs.ui.login.LoginApi;
import com.ixrilia.hs.ui.login.fragment.ImTokenModel;
import com.ixrilia.hs.ui.login.fragment.LoginModel;
import com.ixrilia.hs.ui.mine.StatusModel;
import com.ixrilia.hs.wechat.WXUserInfoModel;

import rx.functions.Action0;

/**
 * Presenter of the SMS-code screen. The screen shows its own progress on the next button, so no
 * request shows a loading dialog; every API error closes any dialog and goes to showErrorMessage.
 */
public class VerificationPhonePresenter implements LoginPhoneContract.Presenter2 {

    /**
     * Fixed at construction and used by every success callback and by ViewSubscriber's error path.
     */
    private final LoginPhoneContract.View2 view;

    /**
     * One shared no-op start action; passing it as the onStart hook means nothing happens when a
     * request begins.
     */
    private final Action0 noLoading = new Action0() {
        @Override
        public void call() {
        }
    };

    public VerificationPhonePresenter(LoginPhoneContract.View2 view) {
        this.view = view;
    }

    /**
     * Reports API errors to the view; subclasses handle success.
     */
    private abstract class ViewSubscriber<T> extends HttpSubscriber<T> {
        @Override
        public void onApiError(int code, int errorCode, String errorMsg) {
            // dismissDialog runs first on every error, whatever the request was.
            view.dismissDialog();
            view.showErrorMessage(code, errorCode, errorMsg);
        }
    }

    @Override
    public void sendVerifyCode(String areaCode, String phone, String validate, final boolean addStore) {
        LoginApi.getInstance().sendVerificationCode(areaCode, phone, validate, noLoading, new ViewSubscriber<String>() {
            @Override
            public void onSuccess(String msg) {
                // addStore is final so the callback can still read it when the response arrives.
                if (addStore) {
                    view.onAddStoreCodeSent();
                } else {
                    view.onCodeSent(msg);
                }
            }
        });
    }

    /**
     * Checks that the phone may receive codes, then has the code read out by a voice call.
     */
    @Override
    public void checkPhoneAvailable(final String phone) {
        // Two steps: the voice code is requested only after checkPhone succeeds. A checkPhone
        // error goes to showErrorMessage, and the second call is never made.
        ShopApi.getInstance().checkPhone(phone, noLoading, new ViewSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
                // phone is final so this nested callback can still read it.
                ShopApi.getInstance().sendVoiceCode(phone, noLoading, new ViewSubscriber<String>() {
                    @Override
                    public void onSuccess(String msg) {
                        view.onCodeSent(msg);
                    }
                });
            }
        });
    }

    @Override
    public void login(String areaCode, String phone, String code) {
        LoginApi.getInstance().loginWithCode(areaCode, phone, code, noLoading, new ViewSubscriber<LoginModel>() {
            @Override
            public void onSuccess(LoginModel model) {
                view.onLoginSuccess(model);
            }
        });
    }

    @Override
    public void loginWithWeChat(String areaCode, String phone, String code, int deviceType, String weChatToken,
                                WXUserInfoModel model) {
        // Success is reported through onLoginSuccess, the same as a plain code login, so the view
        // handles both alike.
        LoginApi.getInstance().registerWithWeChat(areaCode, phone, code, deviceType, weChatToken, model, noLoading,
                new ViewSubscriber<LoginModel>() {
                    @Override
                    public void onSuccess(LoginModel loginModel) {
                        view.onLoginSuccess(loginModel);
                    }
                });
    }

    @Override
    public void bindPhone(String areaCode, String phone, String code) {
        LoginApi.getInstance().bindPhone(areaCode, phone, code, noLoading, new ViewSubscriber<String>() {
            @Override
            public void onSuccess(String results) {
                view.onBindSuccess(results);
            }
        });
    }

    @Override
    public void verifyCode(String areaCode, String phone, String code) {
        LoginApi.getInstance().verifyMobile(areaCode, phone, code, noLoading, new ViewSubscriber<String>() {
            @Override
            public void onSuccess(String results) {
                view.onVerifyResult(results);
            }
        });
    }

    @Override
    public void fetchKeFuToken(int refresh) {
        // refresh is passed straight through to ShopApi.
        ShopApi.getInstance().getKefuToken(refresh, noLoading, new ViewSubscriber<KeFuTokenModel>() {
            @Override
            public void onSuccess(KeFuTokenModel model) {
                view.onKeFuToken(model);
            }
        });
    }

    @Override
    public void fetchImToken(int userId) {
        LoginApi.getInstance().getImToken(userId, noLoading, new ViewSubscriber<ImTokenModel>() {
            @Override
            public void onSuccess(ImTokenModel model) {
                view.onImTokenLoaded(model);
            }
        });
    }

    @Override
    public void queryAccountStatus() {
        ShopApi.getInstance().getUserStatus(noLoading, new ViewSubscriber<StatusModel>() {
            @Override
            public void onSuccess(StatusModel model) {
                // The one success path here that calls dismissDialog, and it does so before
                // onStatusLoaded, the last step of the login chain.
                view.dismissDialog();
                view.onStatusLoaded(model);
            }
        });
    }
}
