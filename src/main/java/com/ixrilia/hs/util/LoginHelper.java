package com.ixrilia.hs.util;

/**
 * Whether a user is logged in (see IntentLauncher.isLogin).
 */
public class LoginHelper {

    public static boolean isLoggedIn() {
        return IntentLauncher.isLogin();
    }
}
