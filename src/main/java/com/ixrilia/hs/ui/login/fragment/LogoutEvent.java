/*
 * Event object carrying a tab count given at construction and a login-success flag that stays
 * false until setLoginSuccess is called.
 */
package com.ixrilia.hs.ui.login.fragment;

import com.ixrilia.hs.base.BaseEvent;

public class LogoutEvent extends BaseEvent {

    private int tabCount;

    private boolean loginSuccess;

    public LogoutEvent(int tabCount) {
        this.tabCount = tabCount;
    }

    public boolean isLoginSuccess() {
        return loginSuccess;
    }

    public void setLoginSuccess(boolean loginSuccess) {
        this.loginSuccess = loginSuccess;
    }

    public int getTabCount() {
        return tabCount;
    }

    public void setTabCount(int tabCount) {
        this.tabCount = tabCount;
    }
}
