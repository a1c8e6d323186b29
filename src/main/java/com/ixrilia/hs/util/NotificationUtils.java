/*
 * Checks whether the system allows this app's notifications, decides whether to prompt the user to
 * turn them on, opens the app's system settings page, and reports the current on/off state to the
 * server. needsNotificationPrompt combines the enabled check with an optional one-week throttle
 * read from a stored timestamp. The report caches the value it sent in shared preferences, but
 * only after a successful reply.
 */
package com.ixrilia.hs.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.AppApplication;
import com.ixrilia.hs.net.NetworkHelper;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.video.category.VideoCategoryListModel;

import rx.functions.Action0;

public class NotificationUtils {

    /**
     * 操作权限 OP_POST_NOTIFICATION
     */
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    /**
     * 检查操作权限的方法名
     */
    private static final String OP_CHECK_OP_NO_THROW = "checkOpNoThrow";

    /**
     * 是否需要提示开启推送
     */
    public static boolean needsNotificationPrompt(boolean needCheckFrequency) {
        // If notifications are already enabled there is no prompt at all, whatever
        // needCheckFrequency says.
        if (!NotificationManagerCompat.from(AppApplication.getInstance()).areNotificationsEnabled()) {
            // 推送通知权限未开启
            if (needCheckFrequency) {
                // 检查时间戳
                return isPromptIntervalElapsed();
            } else {
                // 不检查时间戳
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * 检查当前的通知权限
     *
     * @param context 上下文
     */
    @SuppressLint("NewApi")
    public static boolean shouldShowPushGuide(boolean needCheckFrequency) {
        // Gives the same result as needsNotificationPrompt, with the frequency flag passed through
        // unchanged.
        return needsNotificationPrompt(needCheckFrequency);
    }

    public static void openNotificationSettings(Context context, String clickPos) {
        openAppNotificationSettings(context, clickPos);
    }

    public static void openSettings(Context context, String clickPos) {
        openAppNotificationSettings(context, clickPos);
    }

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Records a click event first, only when clickPos is non-empty, and then launches the settings
     * screen.
     */
    public static void openAppNotificationSettings(Context context, String clickPos) {
        if (!TextUtils.isEmpty(clickPos)) {
            AnalyticsUtil.trackClick(clickPos, context.getString(R.string.bt_open_push));
        }
        Intent intent = new Intent();
        // NEW_TASK lets a non-Activity context, such as the application, start the settings
        // activity without an exception.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On API 9 and above this opens the standard application details screen for this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(intent);
    }

    public static void reportPushSwitchState(final Context context) {
        final int switchState;
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            // Sends 4 when notifications are allowed and 0 when they are not, and caches the same
            // number.
            switchState = 4;
        } else {
            switchState = 0;
        }
        NetworkHelper.ShopApi.getInstance().reportNotificationSwitch(switchState, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<VideoCategoryListModel>() {
            @Override
            public void onSuccess(VideoCategoryListModel videoCategoryListModel) {
                // The cache is written only here, so a failed request leaves the previous stored
                // value in place.
                SharedPreferenceUtils.putString(context, "report_on_or_off", String.valueOf(switchState));
            }

            @Override
            public void onApiError(int apiCode, int iErrCode, String msg) {

            }
        });
    }

    private static boolean isPromptIntervalElapsed() {
        long currentTime = System.currentTimeMillis() - PreferenceHelper.getOpenPushStamp();
        // 604800000 ms is 7 × 24 × 3600 × 1000, one week. A stored stamp of 0 returns false, so
        // with the frequency check on no prompt appears until a stamp is saved. A stamp eight days
        // old returns true and one six days old returns false.
        return PreferenceHelper.getOpenPushStamp() == 0 ? false : currentTime >= 604800000;
    }


}
