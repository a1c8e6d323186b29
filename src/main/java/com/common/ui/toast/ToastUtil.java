/*
 * Static front over one ToastManager held in a static field. init creates it once from the
 * application, and getManager creates it lazily from AppApplication.getInstance() if no init has
 * run. Text overloads pass straight on, int overloads resolve a string resource first, and every
 * alias ends in show or showLong. Null or empty text reaches ToastManager.show's empty check and
 * shows nothing.
 */
package com.common.ui.toast;

import android.app.Application;

import androidx.annotation.StringRes;

import com.ixrilia.hs.base.AppApplication;

/**
 * Static toasts of the app. The show* methods are one and the same toast, named as the callers
 * name them; a String shows as it is, an int is a string resource.
 */
public final class ToastUtil {

    /**
     * Created once; later init calls keep the first manager and its style.
     */
    private static ToastManager manager;
    private static final ToastUtil INSTANCE = new ToastUtil();

    private ToastUtil() {
    }

    public static void init(Application application) {
        // A second init, even with another application, is ignored.
        if (manager == null) {
            manager = new ToastManager(application);
        }
    }

    public static void setStyle(ToastStyle style) {
        getManager().setStyle(style);
    }

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    private static ToastManager getManager() {
        if (manager == null) {
            // Lazy path for callers that show a toast before any init.
            init(AppApplication.getInstance());
        }
        return manager;
    }

    private static String text(int res) {
        // Resolved against the application's resources; an unknown id throws
        // Resources.NotFoundException from getString.
        return getManager() == null ? null : AppApplication.getInstance().getString(res);
    }

    public static void show(CharSequence text) {
        getManager().show(text, false);
    }

    public static void show(@StringRes int res) {
        // The resource text goes through show(CharSequence), so it gets the short duration.
        show(text(res));
    }

    public static void show(Object object) {
        // null stays null and shows nothing; any other object shows its String.valueOf, so 42
        // shows "42".
        show(object == null ? null : String.valueOf(object));
    }

    public static void showLong(CharSequence text) {
        getManager().show(text, true);
    }

    public static void showLong(@StringRes int res) {
        // The only resource path with the long duration.
        showLong(text(res));
    }

    /**
     * Every alias from here on uses the short duration.
     */
    public static void showToast(CharSequence text) { show(text); }

    public static void showToast(@StringRes int res) { show(res); }

    public static void showText(CharSequence text) { show(text); }

    public static void showText(@StringRes int res) { show(res); }

    public static void showRes(@StringRes int res) { show(res); }

    public static void showTextRes(@StringRes int res) { show(res); }

    public static void showShort(CharSequence text) { show(text); }

    public static void showShort(@StringRes int res) { show(res); }

    public static void showMessage(CharSequence text) { show(text); }

    public static void showMessage(@StringRes int res) { show(res); }

    public static void showMessageRes(@StringRes int res) { show(res); }

    public static void showTip(CharSequence text) { show(text); }

    public static void showTip(@StringRes int res) { show(res); }

    public static void showTipToast(CharSequence text) { show(text); }

    public static void showTipToast(@StringRes int res) { show(res); }

    /**
     * Success, warning and error get no look of their own; all use the manager's current style.
     */
    public static void showSuccess(CharSequence text) { show(text); }

    public static void showSuccess(@StringRes int res) { show(res); }

    public static void showWarning(CharSequence text) { show(text); }

    public static void showWarning(@StringRes int res) { show(res); }

    public static void showError(CharSequence text) { show(text); }

    public static void showError(@StringRes int res) { show(res); }

    /**
     * Resource-only aliases still resolve through text(res) before showing.
     */
    public static void showResToast(@StringRes int res) { show(res); }

    public static void showResource(@StringRes int res) { show(res); }

    public static void showAtLeastToast(@StringRes int res) { show(res); }

    public static void showRestrictionToast(@StringRes int res) { show(res); }

    public static void showHint(CharSequence text) { show(text); }

    public static void showHint(@StringRes int res) { show(res); }

    public static void showTextToast(CharSequence text) { show(text); }

    /**
     * Same as showText(int): the resource string, shown short.
     */
    public static void showTextToast(@StringRes int res) { show(res); }
}
