package com.ixrilia.hs.ui.mine;

/**
 * Posted on EventBus when the signed-in user's info changes (sign-out posts it with an empty value,
 * isLogin false, once per page type).
 */
public class UserInfoChangedEvent {

    private String value;
    private boolean isLogin;
    private int type;

    public UserInfoChangedEvent(String value, boolean isLogin, int type) {
        this.value = value;
        this.isLogin = isLogin;
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public int getType() {
        return type;
    }
}
