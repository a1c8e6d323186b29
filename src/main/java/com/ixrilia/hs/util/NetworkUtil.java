/*
 * Every check starts from activeInfo, the active NetworkInfo or null. The three boolean forms
 * answer the same question. getNetworkType sorts a connected network into Wi-Fi or mobile.
 */
package com.ixrilia.hs.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state from the ConnectivityManager.
 */
public class NetworkUtil {

    /**
     * The values are not ordered by kind (mobile 1, Wi-Fi 10), so compare against the constants
     * and never by size.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 10;
    public static final int NETWORK_MOBILE = 1;

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null context or a missing service gives null, which the callers read as no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** NETWORK_NONE, NETWORK_WIFI or NETWORK_MOBILE. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any connected type other than TYPE_WIFI, such as ethernet, is reported as
        // NETWORK_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }
}
