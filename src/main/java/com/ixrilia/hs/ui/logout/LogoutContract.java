/*
 * Pairs the logout presenter, which takes every request field as a string, with the view that
 * receives each request's string result.
 */
package com.ixrilia.hs.ui.logout;

import com.ixrilia.hs.base.BaseView;

public class LogoutContract {

    interface LogoutPresenter {

        void logoutWithDetails(String content, String account, String type, String registerScope);

        void logout(String accountScope, String typeScope, String registerScope);
    }

    interface LogoutView extends BaseView {


        void onLogoutResult(String itemBeans);

        void onLogoutDetailResult(String itemBeans);
    }
}
