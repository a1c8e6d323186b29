/*
 * Measures the on-screen keyboard height of an activity's window by comparing the root view height
 * with the bottom of the visible frame. On API 20 and above it then subtracts the navigation bar
 * height, found from the real versus usable display height.
 */
package com.ixrilia.hs.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

public class SoftInputUtils {

    /**
     * getMetrics gives a usable height that excludes system decorations such as the navigation
     * bar, while getRealMetrics gives the full panel. For example, 2340 real minus 2208 usable
     * gives 132, and an equal pair gives 0.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int getNavigationBarHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        int height = realHeight - usableHeight;
        Log.i("appdebug", "usableHeight=" + usableHeight + " realHeight=" + realHeight + " height=" + (realHeight - usableHeight));
        if (realHeight > usableHeight) {
            return height;
        } else {
            return 0;
        }
    }

    public static int getSoftInputHeight(Activity activity) {
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
        //计算Activity的底部到输入法键盘最顶部的距离（即软键盘的高度）
        int softInputHeight = screenHeight - r.bottom;
        Log.i("appdebug", "screenHeight=" + screenHeight + " softInputHeight=" + softInputHeight + " r.bottom=" + r.bottom);
        // Example: a root height of 2340 and a visible bottom of 1400 give 940, and subtracting a
        // 132-pixel navigation bar gives 808.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // When SDK Level >= 20, the softInputHeight will contain the height of softButtonsBar (if has)
            softInputHeight = softInputHeight - getNavigationBarHeight(activity);
        }
        // A negative result is only logged and is still returned, so callers must handle values
        // below zero.
        if (softInputHeight < 0) {
            Log.w("appdebug", "EmotionKeyboard--Warning: value of softInputHeight is below zero!");
        }
        return softInputHeight;
    }
}
