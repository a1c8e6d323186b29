package com.ixrilia.hs.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp/px conversions and screen sizes, from the system display metrics. dp2px does the work; the
 * other conversion names are one-line calls of it.
 */
public class DensityUtil {

    /** Width, in dp, of the design the HTML font sizes are given for (see convertSize). */
    private static final float DESIGN_WIDTH_DP = 375f;

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int dipToPx(float dp) {
        return dp2px(dp);
    }

    public static int px2dp(float px) {
        return (int) (px / metrics().density + 0.5f);
    }

    /** Instance forms used by older callers. */
    public int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getDisplayWidth() {
        return getScreenWidth();
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** Height of the bottom dialogs: three quarters of the screen. */
    public static int getDialogHeight() {
        return getScreenHeight() * 3 / 4;
    }

    /** Scales an HTML font size given for the 375 dp design to this screen's width. */
    public static int convertSize(int size) {
        float widthDp = getScreenWidth() / metrics().density;
        return Math.round(size * widthDp / DESIGN_WIDTH_DP);
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    private static int dimen(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
