/*
 * Pairs the SMS-code screen's view callbacks with the presenter requests that trigger them.
 * VerificationPhonePresenter turns each request into one network call, or two for
 * checkPhoneAvailable, and reports success to the matching View2 method.
 */
package com.ixrilia.hs.ui.login.bind;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.kefu.KeFuTokenModel;
import com.ixrilia.hs.ui.login.fragment.ImTokenModel;
import com.ixrilia.hs.ui.login.fragment.LoginModel;
import com.ixrilia.hs.ui.mine.StatusModel;
import com.ixrilia.hs.wechat.WXUserInfoModel;

/**
 * Contract of the SMS-code screen. The login chain runs onLoginSuccess, onKeFuToken,
 * onImTokenLoaded, onStatusLoaded; binding ends in onBindSuccess or onVerifyResult.
 */
public class LoginPhoneContract {

    public interface View2 extends BaseView {
        void onLoginSuccess(LoginModel model);

        void onKeFuToken(KeFuTokenModel model);

        void onImTokenLoaded(ImTokenModel model);

        void onStatusLoaded(StatusModel model);

        void onCodeSent(String msg);

        void onAddStoreCodeSent();

        void onBindSuccess(String results);

        void onVerifyResult(String results);
    }

    public interface Presenter2 {
        /**
         * addStore selects the callback: true ends in onAddStoreCodeSent, and false ends in
         * onCodeSent with the server's message.
         */
        void sendVerifyCode(String areaCode, String phone, String validate, boolean addStore);

        /**
         * Also ends in onCodeSent, but only after a phone check and a voice-call code request have
         * both succeeded.
         */
        void checkPhoneAvailable(String phone);

        void login(String areaCode, String phone, String code);

        void loginWithWeChat(String areaCode, String phone, String code, int deviceType, String weChatToken,
                             WXUserInfoModel model);

        void bindPhone(String areaCode, String phone, String code);

        void verifyCode(String areaCode, String phone, String code);

        /**
         * refresh is passed unchanged to ShopApi.getKefuToken.
         */
        void fetchKeFuToken(int refresh);

        void fetchImToken(int userId);

        void queryAccountStatus();
    }
}
