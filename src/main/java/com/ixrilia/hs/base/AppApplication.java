package com.ixrilia.hs.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.ixrilia.hs.im.NimAccountManager;
import com.ixrilia.hs.util.PreferenceHelper;
import com.netease.nis.quicklogin.QuickLogin;

/**
 * The app's Application: opens the preferences that every manager reads, starts the IM client in
 * the main process and tracks whether any screen is in the foreground.
 */
public class AppApplication extends Application {

    /**
     * Business id the quick sign-in service is set up with.
     */
    private static final String QUICK_LOGIN_BUSINESS_ID = "hs_quick_login";

    private static AppApplication instance;

    /**
     * Screens started and not yet stopped; 0 means the app is in the background.
     */
    private int startedActivities;

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PreferenceHelper.initPrefs(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // The IM client reads the saved account, so it starts after the preferences are open.
        NimAccountManager.getInstance().init(this);
    }

    public QuickLogin getQuickLogin(Context context) {
        return QuickLogin.getInstance(context.getApplicationContext(), QUICK_LOGIN_BUSINESS_ID);
    }

    public boolean isInBackground() {
        return startedActivities <= 0;
    }

    public boolean isInMainProcess() {
        return NimAccountManager.getInstance().isMainProcess(this);
    }
}
