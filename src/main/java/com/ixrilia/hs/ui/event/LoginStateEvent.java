package com.ixrilia.hs.ui.event;

/**
 * Posted on EventBus when the user logs in or out. refresh asks the pages showing user data to
 * reload.
 */
public class LoginStateEvent {

    public boolean isLogin;
    /**
     * Same as isLogin.
     */
    public boolean loggedIn;
    public boolean refresh;
    /**
     * The social card's search filter is on: its filter icon shows selected.
     */
    public boolean filterSelected;

    public LoginStateEvent(boolean isLogin) {
        this(isLogin, false);
    }

    public LoginStateEvent(boolean isLogin, boolean refresh) {
        this.isLogin = isLogin;
        this.loggedIn = isLogin;
        this.refresh = refresh;
    }
}
