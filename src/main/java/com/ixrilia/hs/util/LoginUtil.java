package com.ixrilia.hs.util;

import android.content.Context;

/**
 * Login checks for the comment screens.
 */
public class LoginUtil {

    public static boolean isLogin() {
        return IntentLauncher.isLogin();
    }

    public static void toLogin(Context context) {
        IntentLauncher.openLogin(context);
    }
}
