package com.ixrilia.hs.util;

import android.content.Context;

/**
 * Writes into the app's shared preferences (the PreferenceHelper file).
 */
public class SharedPreferenceUtils {

    public static void putString(Context context, String key, String value) {
        PreferenceHelper.initPrefs(context);
        PreferenceHelper.putStringPref(key, value);
    }
}
