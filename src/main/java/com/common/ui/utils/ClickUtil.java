package com.common.ui.utils;

import android.os.SystemClock;

/**
 * Guards against repeated taps: a click within the window after the last accepted one is "fast"
 * and should be ignored by the caller.
 */
public class ClickUtil {

    private static final long FAST_CLICK_WINDOW = 500;
    private static final long FAST_DOUBLE_CLICK_WINDOW = 800;
    private static long lastClickTime;
    private static long lastDoubleClickTime;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < FAST_CLICK_WINDOW) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastDoubleClickTime < FAST_DOUBLE_CLICK_WINDOW) {
            return true;
        }
        lastDoubleClickTime = now;
        return false;
    }
}
