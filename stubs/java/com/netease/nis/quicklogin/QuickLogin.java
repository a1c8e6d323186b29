// Stand-in for Yidun quick login com.netease.nis.quicklogin.QuickLogin (carrier one-tap sign-in, not served).
// There is no carrier here, so prefetch and onePass answer failure and the app falls back to SMS sign-in.
package com.netease.nis.quicklogin;

import android.content.Context;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public class QuickLogin {
    private static QuickLogin instance;
    private UnifyUiConfig unifyUiConfig;
    private boolean privacyState;

    public static synchronized QuickLogin getInstance(Context context, String businessId) {
        if (instance == null) instance = new QuickLogin();
        return instance;
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        listener.onGetMobileNumberError(null, "no carrier network");
    }

    public void onePass(QuickLoginTokenListener listener) {
        listener.onGetTokenError(null, "no carrier network");
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
        unifyUiConfig = config;
    }

    /** Ticks (true) or clears the privacy box of the authorization page. */
    public void setPrivacyState(boolean checked) {
        privacyState = checked;
    }

    public void quitActivity() {
    }
}
