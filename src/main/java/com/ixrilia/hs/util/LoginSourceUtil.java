package com.ixrilia.hs.util;

import android.content.Context;

/**
 * Where a login was started from: with openMainTab the main tab opens once the login is done.
 */
public class LoginSourceUtil {

    public static void setLoginSource(Context context, boolean openMainTab) {
        PreferenceHelper.setOpenMainTab(openMainTab);
    }
}
