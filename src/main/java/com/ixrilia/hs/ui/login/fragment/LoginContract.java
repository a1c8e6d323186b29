/*
 * Declares the two halves of the login screen's view and presenter pairing. The presenter starts
 * WeChat, one-key and status requests. The view receives results through callbacks for tokens,
 * user status and login models.
 */
package com.ixrilia.hs.ui.login.fragment;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.kefu.KeFuTokenModel;
import com.ixrilia.hs.ui.mine.StatusModel;
import com.ixrilia.hs.wechat.WXUserInfoModel;

public class LoginContract {
    interface LoginView extends BaseView {
        void onKeFuTokenLoaded(KeFuTokenModel token);

        void onPhoneLoginSuccess(LoginModel model);

        void onStatusLoaded(StatusModel statusModel);

        void onImTokenLoaded(ImTokenModel imTokenModel);

        void onLoginSuccess(LoginModel model);
    }

    interface LoginPresenter {
        void completeLogin();

        void login(int thridLogin);

        /**
         * 微信登陆
         */
        void wechatLogin(WXUserInfoModel userInfo);

        void oneKeyLogin(String token, String accessCode); //一键登陆

        void fetchUserStatus(int userId); //获取用户状态
    }
}
