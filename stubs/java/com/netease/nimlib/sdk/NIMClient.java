// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib.sdk): local, in-memory, no network.
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.local.LocalIMService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * Entry point of the SDK. Services are answered by one local in-memory implementation.
 */
public class NIMClient {

    private static Context context;
    private static SDKOptions options;
    private static boolean notificationEnabled;
    private static Handler mainHandler;

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NIMClient.context = context == null ? null : context.getApplicationContext();
        NIMClient.options = options == null ? new SDKOptions() : options;
        if (info != null) {
            LocalIMService.get().autoLogin(info);
        }
    }

    /**
     * One object answers every service class here.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        Object service = LocalIMService.get();
        if (clazz.isInstance(service)) {
            return (T) service;
        }
        throw new IllegalArgumentException("no such service: " + clazz.getName());
    }

    public static StatusCode getStatus() {
        return LocalIMService.get().getStatus();
    }

    /**
     * This stub only stores the flag; it never shows status-bar notifications for incoming
     * messages, as the SDK does.
     */
    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }

    public static boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public static Context getContext() {
        return context;
    }

    public static SDKOptions getOptions() {
        return options;
    }

    /** Runs the task on the main thread: now when already there, else posted. */
    public static void runOnMain(Runnable task) {
        Looper main = Looper.getMainLooper();
        if (main == null || Looper.myLooper() == main) {
            task.run();
            return;
        }
        synchronized (NIMClient.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(main);
            }
        }
        mainHandler.post(task);
    }
}
