// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.common.framework.infra;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared handlers: one on the main looper, and named background ones.
 */
public final class Handlers {

    public static final String DEFAULT_TAG = "Default";

    private static Handler sharedHandler;
    private static final Map<String, HandlerThread> threads = new HashMap<>();

    private Handlers() {
    }

    /** The handler on the main looper shared by the whole app. */
    public static synchronized Handler sharedHandler(Context context) {
        if (sharedHandler == null) {
            Looper looper = context != null ? context.getMainLooper() : Looper.getMainLooper();
            sharedHandler = new Handler(looper);
        }
        return sharedHandler;
    }

    /** A handler on a background thread with the given name, made on first use. */
    public static synchronized Handler newHandler(String name) {
        HandlerThread thread = threads.get(name);
        if (thread == null) {
            thread = new HandlerThread("BK_" + name);
            thread.start();
            threads.put(name, thread);
        }
        return new Handler(thread.getLooper());
    }
}
