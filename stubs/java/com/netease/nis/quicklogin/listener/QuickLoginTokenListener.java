// Stand-in for Yidun quick login com.netease.nis.quicklogin.listener.QuickLoginTokenListener (carrier sign-in service, not served).
package com.netease.nis.quicklogin.listener;

public interface QuickLoginTokenListener {
    void onGetTokenSuccess(String YDToken, String accessCode);

    void onGetTokenError(String YDToken, String msg);
}
