/*
 * Gathers screen-size, unit-conversion, soft-keyboard and small dialog helpers. The height helpers
 * count different things: getRealScreenHeight reports the whole panel, getScreenHeight reports the
 * resource display metrics, and getBottomBarHeight and getFullScreenHeight combine these with the
 * navigation-bar dimen and an aspect-ratio test. The touch helpers take each MotionEvent and act
 * only on ACTION_DOWN, hiding the keyboard when the tap falls outside the focused EditText. Most
 * methods are static; the conversions and window measurements at the end are instance methods.
 */
package com.ixrilia.hs.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScreenUtils2 {

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     */

    public static int dpToPx(int dp) {
        // Uses the system resources' density rather than a Context's, and adding 0.5 before
        // truncating rounds to the nearest pixel. At density 3.0, 10 dp gives 30.5, which becomes
        // 30.
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Plain alias for dpToPx.
     */
    public static int dp2px(int dp) {
        return dpToPx(dp);
    }

    public static int getRealScreenHeight(Context context){
        int height = 0;
        // getRealMetrics is called through reflection and counts the full panel, system bars
        // included; any failure returns 0.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        try {
            DisplayMetrics dm = new DisplayMetrics();
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            LogUtil.debug("", "getAllScreenHeight height " + dm.heightPixels);
            height = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
            return height;
        }
        return height;
    }

    public static String getVersionName(Context context){
        // Returns "" when the package lookup throws or the version name is null or empty, so
        // callers never get null.
        String appVersionName = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            appVersionName = info.versionName;
            if(appVersionName == null || appVersionName.length() <= 0){
                return "";
            }
        } catch (Exception e) {
            return appVersionName;
        }
        return appVersionName;
    }

    public static int getBottomBarHeight(Context context, boolean hasKeyBoard, int defaultHeight) {
        // The real height minus getScreenHeight gives the space the metrics leave out at the
        // bottom, and the branches below derive the bar height from it.
        int allScreenHeight = getRealScreenHeight(context);
        int navigationBarHeight = getNavigationBarHeight(context);
        // Logging only; the status bar height takes no part in the result.
        LogUtil.debug("", " getBottomBarHeight navigationBar" + navigationBarHeight + " statusbar height " + StatusBarUtils.getStatusBarHeight(context));
        if (hasKeyBoard) {
            // With the keyboard up: navigation bar plus two thirds of defaultHeight. The multiply
            // comes first, so a defaultHeight of 100 gives 200 / 3 = 66.
            return navigationBarHeight + defaultHeight * 2 / 3;
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return (allScreenHeight - getScreenHeight(context)) * 2 / 3;
            } else {
                int bottom = allScreenHeight - getScreenHeight(context);
                // A zero gap means the metrics already cover the full panel, so two thirds of
                // defaultHeight is used; otherwise the navigation bar is subtracted from the gap.
                // With a real height of 2340, a metrics height of 2210 and a 130 px bar, the
                // result is 0.
                if (bottom == 0) {
                    return defaultHeight * 2 / 3;
                } else {
                    return bottom - navigationBarHeight;
                }
            }
        }
    }

    /**
     * 获取屏幕全屏高度
     */
    public static int getFullScreenHeight(@androidx.annotation.NonNull Context context) {
        // Long screens use the real panel height and others use the display metrics height.
        if (isLongScreen(context)) {
            //如果是全面屏，尝试用这个方法获取高度
            return getRealScreenHeight(context);
        }
        return getScreenHeight(context);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        // Looks up the framework's own dimen by name; getIdentifier returns 0 when it is absent,
        // and 0 is then returned as the height.
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return res.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static int getScreenHeight(Context context) {
        Resources resource = context.getResources();
        // These metrics can leave out system bars, unlike getRealScreenHeight; null metrics give
        // 0.
        DisplayMetrics dm = resource.getDisplayMetrics();
        if (dm != null) {
            LogUtil.debug("", "getAllScreenHeight height " + dm.heightPixels);
            return dm.heightPixels;
        }
        return 0;
    }

    public static final void hideKeyboard(Activity activity) {
        final InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Nothing is hidden when no view in the activity has focus.
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus != null) {
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
    }

    /**
     * Method that hides the keyboard when a tap is made outside of an EditText
     */
    public static final void hideKeyboardOnTouch(Activity activity, MotionEvent motionEvent, View targetView) {
        // Taps inside targetView are ignored so the keyboard stays up. Otherwise the keyboard is
        // hidden and targetView set to GONE, but only when the focused view is an EditText and the
        // tap lands outside it.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(isTouchInsideView(targetView,motionEvent)) {
                    return;
                }
                View currentFocus = activity.getCurrentFocus();
                if (isTouchOutsideEditText(currentFocus, motionEvent)) {
                    final InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (im != null) {
                        im.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                        targetView.setVisibility(View.GONE);
                    }
                }
        }
    }

    public static final void hideKeyboardClearText(Activity activity, MotionEvent motionEvent, View targetView , EditText editText) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(isTouchInsideView(targetView,motionEvent)) {
                    return;
                }
                View currentFocus = activity.getCurrentFocus();
                if (isTouchOutsideEditText(currentFocus, motionEvent)) {
                    final InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (im != null) {
                        im.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                        // Same flow as hideKeyboardOnTouch, but also empties editText before
                        // hiding targetView.
                        editText.setText("");
                        targetView.setVisibility(View.GONE);
                    }
                }
        }
    }


    /**
     * Method that hides the keyboard when a tap is made outside of an EditText
     */
    public static final void hideKeyboardOnTouchOutside(Activity activity, MotionEvent motionEvent, View targetView) {
        // Same checks as hideKeyboardOnTouch, but targetView keeps its visibility.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(isTouchInsideView(targetView, motionEvent)) {
                    return;
                }
                View currentFocus = activity.getCurrentFocus();
                if (isTouchOutsideEditText(currentFocus, motionEvent)) {
                    final InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (im != null) {
                        im.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                }
        }
    }


    /**
     * 判断是否是长屏幕手机 根据屏幕的长宽比来判断
     *
     * @return true 被判断为是长屏幕手机 false 不是一个长屏幕
     */
    public static boolean isLongScreen(Context context) {
        // Before Lollipop the answer is always false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return false;
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return false;

        Display display = wm.getDefaultDisplay();
        Point pt = new Point();
        display.getRealSize(pt);
        int screenWidth;
        int screenHeight;
        // Takes the shorter side as width so the result does not depend on orientation.
        if (pt.x < pt.y) {
            screenWidth = pt.x;
            screenHeight = pt.y;
        } else {
            screenWidth = pt.y;
            screenHeight = pt.x;
        }
        float ratio = ((float) screenHeight) / screenWidth;//长高比
        // A 1080 x 2340 panel gives 2.17 and counts as long; 1080 x 1920 gives 1.78 and does not.
        return ratio >= 1.97f;
    }

    public static boolean hasNavigationBar(@androidx.annotation.NonNull Activity activity) {
        boolean hasNavigationBar = false;
        // Scans only the direct children of the decor view for one whose resource entry name is
        // navigationBarBackground.
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                // An id of -1 means the view has no id, so the name lookup is skipped for it.
                if (vp.getChildAt(i).getId() != -1 && "navigationBarBackground".equals(activity.getResources().getResourceEntryName(vp.getChildAt(i).getId()))) {
                    hasNavigationBar = true;
                    break;
                }
            }
        }
        return hasNavigationBar;
    }

    /**
     * Determine if the click is outside of the EditText box
     */
    public final static boolean isTouchOutsideEditText(View currentFocus, MotionEvent motionEvent) {
        // A null focus or a focus that is not an EditText counts as not outside.
        if (currentFocus != null && (currentFocus instanceof EditText)) {
            if (!isTouchInsideView(currentFocus,motionEvent)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Determine if the click is inside the view box
     */
    public final static boolean isTouchInsideView(View view, MotionEvent motionEvent) {
        if (view != null && motionEvent != null) {
            int[] vLocation = new int[]{0, 0};
            // The view's bounds come from its location in the window and are compared with the
            // event's raw coordinates.
            view.getLocationInWindow(vLocation);
            int viewXStart = vLocation[0];
            int viewYStart = vLocation[1];
            int viewYEnd = viewYStart + view.getHeight();
            int viewXEnd = viewXStart + view.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside.
            if (motionEvent.getRawX() > viewXStart && motionEvent.getRawX() < viewXEnd && motionEvent.getRawY() > viewYStart && motionEvent.getRawY() < viewYEnd) {
                return true;
            }
        }
        return false;
    }


    /**
     *根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest dp: at density 3.0, 45 px gives 15.5, which becomes 15.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * TextSize generated with sp will effect with system text size
     * Use this method to set the hint size of EditText
     * @param editText the EditText that you want to set hint
     * @param hintStr hint string
     * @param hintDpSize size in dp
     */
    public static void setHintSize(EditText editText, String hintStr, int hintDpSize){
        SpannableString ss = new SpannableString(hintStr);//define hint
        // The true flag gives the size in dp, and the span covers the whole hint string.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(hintDpSize,true);//set size
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//set hint
        editText.setHint(new SpannedString(ss));// set hint
    }

    public static void showConfirmDialog(Context context, String title, String content,
                                  String confirmText, DialogInterface.OnClickListener confirmListener,
                                  String cancelText, DialogInterface.OnClickListener cancelListener) {
        // The dialog is built and shown at once; a null listener leaves that button only
        // dismissing the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(confirmText, confirmListener)
                .setNegativeButton(cancelText, cancelListener)
                .create()
                .show();


    }

    public static void showToast(Context context, String text) {
        // Short-duration toast.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /*
     * 将dip转换为像素px
     */
    public int dipToPx(Context context, float dip) {
        // densityDpi over the 160 baseline gives the scale: at 480 dpi, 1.5 dip becomes 4.5 + 0.5,
        // which is 5 px.
        return (int) (dip
                * ((float) context.getResources()
                .getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT)
                + 0.5f);
    }

    //屏幕宽度减去padding后的28/55
    public int calcCardWidth(Context context,int padding) {
        DisplayMetrics mDisplay = context.getResources().getDisplayMetrics();
        // With a 1080 px width and 20 dp padding at 480 dpi, this is (1080 - 60) * 28 / 55 = 519.
        return (mDisplay.widthPixels - new ScreenUtils2().dipToPx(context, padding)) * 28 / 55;
    }

    //获取window宽度
    public int getActivityWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // The default display's metrics give the app's usable width.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //屏幕宽度(像素)
        return dm.widthPixels;
    }

    //获取window高度
    public int getActivityHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    //获取状态栏高度
    public int getStatusBarHeight(Context context) {

        // Stays -1 if the reflective lookup fails.
        int result = -1;
        try {

            //com.android.internal.R.dimen 类包含所有的尺寸
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(x);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    /*
     * 隐藏view所绑定的键盘
     */
    public void hideKeyboardForView(View view, Activity activity) {
        // Uses the given view's window token, so no view needs to have focus.
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
