package com.ixrilia.hs.util;

import android.content.Context;

/**
 * Login checks for the book and product screens.
 */
public class Navigator {

    public static boolean isLogin() {
        return IntentLauncher.isLogin();
    }

    public static void toLogin(Context context) {
        IntentLauncher.openLogin(context);
    }
}
