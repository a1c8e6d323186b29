/*
 * A Runnable, posted with a delay by ResponseStatusInterceptor, that opens LoginActivity from the
 * application context. Callers set data and loginType before posting it. run then either opens the
 * data-carrying login directly or first asks the quick-login SDK to prefetch the phone number. In
 * the second case the SDK callback picks which login screens open and whether the number is shown.
 */
package com.ixrilia.hs.net.interceptor;

import android.content.Intent;

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.ixrilia.hs.base.AppApplication;
import com.ixrilia.hs.ui.login.LoginActivity;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.PreferenceHelper;

/**
 * 延时打开登录界面
 */

public class DelayedLoginTask implements Runnable {

    public static final int TYPE_DATA = 1;
    public static final int TYPE_PHONE = 2;

    private String data;
    /**
     * Defaults to 0, which matches neither constant: run then takes the prefetch path, and
     * openByType finds no matching case, so nothing opens.
     */
    private int loginType;

    @Override
    public void run() {
        if (loginType ==TYPE_DATA) {
            // The TYPE_DATA path skips the prefetch and never shows the phone number.
            openDataLogin(false);
        } else {
            prefetchMobileNumber2();
        }
    }


    private void openByType(boolean isShow){
        LogUtil.logWithTag("jiao","openByType isShow="+isShow);
        switch (loginType) {
            case TYPE_PHONE:
                openPhoneLogin(isShow);
                break;
            // For TYPE_DATA both screens are started back to back, the data login and then the
            // phone login, so LoginActivity is started twice.
            case TYPE_DATA:
                openDataLogin(isShow);
                openPhoneLogin(isShow);
                break;
        }
    }

    private void openPhoneLogin(boolean isShow){
        // Unlike openDataLogin, this path wipes stored user data before launching with type 2.
        PreferenceHelper.clearUserData();
        PreferenceHelper.setOpenMainTab(true);
        Intent intent = new Intent(AppApplication.getInstance(), LoginActivity.class);
        // Required because startActivity is called on the application context, not on an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type",2);
        intent.putExtra("show_phone_number",isShow);
        AppApplication.getInstance().startActivity(intent);
    }

    private void openDataLogin(boolean isShow){
        PreferenceHelper.setOpenMainTab(true);
        Intent intent = new Intent(AppApplication.getInstance(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type",1);
        intent.putExtra("data",data);
        intent.putExtra("show_phone_number",isShow);
        AppApplication.getInstance().startActivity(intent);
    }

    public String getData() {
        return data;
    }

    public int getLoginType() {
        return loginType;
    }

    /**
     * 预取号
     * 获取当前手机号
     */
    public void prefetchMobileNumber2()  {
        AppApplication.getInstance().getQuickLogin(AppApplication.getInstance())
                .prefetchMobileNumber(new QuickLoginPreMobileListener() {
                        @Override
                        public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {
                            openByType(true);
                            LogUtil.logWithTag("jiao","onGetMobileNumberSuccess");
                        }

                        @Override
                        public void onGetMobileNumberError(String YDToken, String msg) {
                            openByType(false);
                            LogUtil.logWithTag("jiao","onGetMobileNumberSuccess msg="+msg);
                        }
                    }
                );
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
