// Stand-in for Yidun quick login com.netease.nis.quicklogin.listener.ActivityLifecycleCallbacks (carrier sign-in service, not served).
package com.netease.nis.quicklogin.listener;

import android.app.Activity;

public interface ActivityLifecycleCallbacks {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}
