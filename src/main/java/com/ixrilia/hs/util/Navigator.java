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

    /** Opens the home page of the user with this id. */
    public static void openUserHome(Context context, String userId) {
        IntentLauncher.openUserPersonal(context, Long.parseLong(userId));
    }

    /** Opens the member benefits (the VIP page, first plan). */
    public static void openMemberBenefit(Context context, String from) {
        IntentLauncher.openVipBuy(context, 0);
    }
}
