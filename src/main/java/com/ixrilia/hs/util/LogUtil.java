/*
 * Every debug and info form ends in log or i. Those two write nothing while enabled is false and
 * use TAG when the tag is null.
 */
package com.ixrilia.hs.util;

import android.util.Log;

/**
 * Debug logging. The one-argument forms log under the default tag.
 */
public class LogUtil {

    private static final String TAG = "ixrilia";
    /** Set false to silence the debug/info output. */
    public static boolean enabled = true;

    public static void log(String tag, String msg) {
        if (enabled) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            Log.d(tag == null ? TAG : tag, String.valueOf(msg));
        }
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void d(String msg) {
        log(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String msg) {
        log(TAG, msg);
    }

    public static void logWithTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void print(String tag, String msg) {
        log(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag == null ? TAG : tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    /**
     * Not checked against enabled, so errors are still written when debug output is off.
     */
    public static void error(String tag, String msg) {
        Log.e(tag == null ? TAG : tag, String.valueOf(msg));
    }
}
