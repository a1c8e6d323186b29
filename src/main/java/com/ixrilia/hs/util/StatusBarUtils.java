/*
 * Every path ends in setMode. setMode sets the decor view's system UI flags as a whole, so flags
 * set elsewhere before the call are dropped. The colour paths add
 * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS so that the colour given to setStatusBarColor is drawn. All
 * paths except style 1 also clear FLAG_TRANSLUCENT_STATUS first.
 */
package com.ixrilia.hs.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Status bar colour and icon mode. lightStyle 0 gives dark icons (for light backgrounds), any
 * other value light icons. translucent 1 (or true) lays the content out under the status bar.
 */
public class StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        return DensityUtil.getStatusBarHeight(context);
    }

    /** Colour background from a colour resource. */
    public static void applyColorStatusBar(Activity activity, @ColorRes int backgroundRes, int lightStyle, int translucent) {
        Window window = activity.getWindow();
        // A translucent status flag left on would keep the colour set below from showing.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, backgroundRes));
        setMode(window, lightStyle, translucent == 1);
    }

    /** Transparent background, content drawn under the bar. */
    public static void applyTransparentStatusBar(Activity activity, int lightStyle, int translucent, boolean fullScreen) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // fullScreen true lays the content under the bar even when translucent is 0, so it shows
        // through the transparent bar.
        setMode(window, lightStyle, fullScreen || translucent == 1);
    }

    /** Only the icon mode. */
    public static void applyStatusBarMode(Activity activity, int lightStyle, boolean fullScreen) {
        setMode(activity.getWindow(), lightStyle, fullScreen);
    }

    /** style 1: white background, 2: transparent, 3: mode only. */
    public static void applyStatusBarStyle(Activity activity, int lightStyle, int style, boolean translucent) {
        // Unlike the other colour paths, this one leaves FLAG_TRANSLUCENT_STATUS as it was.
        if (style == 1) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            setMode(window, lightStyle, translucent);
        } else if (style == 2) {
            // This path always passes fullScreen true, so the content goes under the bar whatever
            // translucent is.
            applyTransparentStatusBar(activity, lightStyle, translucent ? 1 : 0, true);
        } else {
            // Every style other than 1 or 2 lands here, not only 3.
            applyStatusBarMode(activity, lightStyle, translucent);
        }
    }

    /** Colour background from a colour value; lightStyle as above. */
    public static void setStatusBarColor(Activity activity, @ColorInt int color, int lightStyle) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // layoutUnder is false, so the content starts below the bar.
        setMode(window, lightStyle, false);
    }

    /** Colour background from a colour resource, dark icons. */
    public static void setStatusBarColor(Activity activity, @ColorRes int colorRes) {
        if (activity == null) {
            return;
        }
        // lightStyle 0 gives dark icons.
        setStatusBarColor(activity, ContextCompat.getColor(activity, colorRes), 0);
    }

    private static void setMode(Window window, int lightStyle, boolean layoutUnder) {
        // Starting from SYSTEM_UI_FLAG_VISIBLE (0) means the flags set below replace the earlier
        // ones instead of adding to them.
        int flags = View.SYSTEM_UI_FLAG_VISIBLE;
        if (layoutUnder) {
            // LAYOUT_STABLE keeps the reported insets fixed, so the laid-out content does not move
            // when the bars show or hide.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        // The light status bar flag exists only from API 23. Below that, lightStyle 0 leaves the
        // icons light.
        if (lightStyle == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
