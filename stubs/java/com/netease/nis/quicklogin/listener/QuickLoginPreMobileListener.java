// Stand-in for Yidun quick login com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener (carrier sign-in service, not served).
package com.netease.nis.quicklogin.listener;

public interface QuickLoginPreMobileListener {
    void onGetMobileNumberSuccess(String YDToken, String mobileNumber);

    void onGetMobileNumberError(String YDToken, String msg);
}
