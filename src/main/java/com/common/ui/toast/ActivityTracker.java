package com.common.ui.toast;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

/**
 * Activity 回调管理类
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private final ToastManager manager;

    private Activity currentActivity;

    private ActivityTracker(ToastManager manager) {
        this.manager = manager;
    }

    /**
     * Registers a new tracker on the application; the caller keeps the returned instance to ask
     * for the current activity.
     */
    static ActivityTracker register(ToastManager manager, Application application) {
        ActivityTracker tracker = new ActivityTracker(manager);
        application.registerActivityLifecycleCallbacks(tracker);
        return tracker;
    }

    Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Created, started and resumed all overwrite currentActivity, so the latest of these
        // events wins.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Any activity pausing dismisses a toast that is showing.
        if (manager.isShowing()) {
            manager.dismiss();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference only if the destroyed activity is still the current one, so a newer
        // activity keeps its place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
