/*
 * Pairs the registration view and presenter interfaces: the presenter issues register and IM-token
 * requests, and the view receives each success in turn.
 */
package com.ixrilia.hs.ui.register;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.login.fragment.ImTokenModel;

public class RegisterContract {


    interface RegisterViewApi extends BaseView {
        void onRegisterSuccess(RegisterModel model);
        void onImTokenSuccess(ImTokenModel model);
    }

    interface RegisterPresenterApi {
        void register(String userName, String password);
        void requestImToken(int userId);
    }

}
