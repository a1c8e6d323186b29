package com.ixrilia.hs.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ixrilia.hs.im.NimAccountManager;
import com.ixrilia.hs.im.SessionHelper;
import com.ixrilia.hs.ui.notice.contacts.FriendsModel;

/**
 * Login checks and screens opened from the social lists.
 */
public class IntentDispenser {

    public static boolean isLogin() {
        return IntentLauncher.isLogin();
    }

    /** true when logged in; otherwise opens the login screen and returns false. */
    public static boolean checkLogin(Context context) {
        return IntentLauncher.checkLogin(context);
    }

    /** Opens the P2P chat with the friend. */
    public static void startChat(Context context, FriendsModel friend) {
        if (context == null || friend == null || !checkLogin(context)) {
            return;
        }
        SessionHelper.startP2PSession(context, NimAccountManager.getInstance().buildAccountId(friend.getId()));
    }

    /** Opens the system settings page of this app. */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
