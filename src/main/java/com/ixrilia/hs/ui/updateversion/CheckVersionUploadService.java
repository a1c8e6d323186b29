/*
 * Runs a one-shot update check in the background. onStartCommand puts the service in the
 * foreground on Android O and later, reads whether error toasts should show, then calls
 * requestUpdateInfo. A successful reply goes to openUpdateActivity, which records that a newer
 * version exists and launches UpdateVersionActivity. The service stops itself after a success or
 * an API error. showToastTip is the only shared state and must be set before requestUpdateInfo
 * builds its subscriber.
 */
package com.ixrilia.hs.ui.updateversion;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.util.PreferenceHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import rx.functions.Action0;

public class CheckVersionUploadService extends Service {

    /**
     * Read when requestUpdateInfo constructs its HttpSubscriber, so onStartCommand assigns it
     * first; defaults to true.
     */
    private boolean showToastTip = true;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    public void requestUpdateInfo() {
        // The same constant 135 is sent here and compared against the server code in
        // openUpdateActivity. The Action0 callback is empty, so no loading state is shown.
        ShopApi.getInstance().getUpdateInfo(135,
                new Action0() {
                    @Override
                    public void call() {

                    }
                },
                new HttpSubscriber<UpdateAppInfo>(showToastTip) {
                    @Override
                    public void onApiError(int code, int subCode, String msg) {
                        stopSelf();
                    }

                    @Override
                    public void onSuccess(UpdateAppInfo data) {
                        openUpdateActivity(data);
                        stopSelf();

                    }
                });
    }

    /**
     * Registers the "update" channel that the foreground notification in onStartCommand names, so
     * it runs before that notification is built. Creating a channel whose id already exists does
     * not duplicate it, so calling this on every start is allowed.
     */
    public void createNotificationChannel() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The id of the channel.
            String id = "update";
            CharSequence name = "检查更新"; // The user-visible name of the channel.
            String description = "用于版本的检查更新";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            // Configure the notification channel.
            mChannel.setDescription(description);
            mChannel.enableLights(true); // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    public void openUpdateActivity(UpdateAppInfo data) {
        int lastForce = data.getLastForce();
        String versionUrl = data.getUpdateUrl();
        String versionTitle = data.getUpgradeInfo();
        int serverVersionCode = data.getServerVersionCode();

        // Only a server code above 135 counts as newer. For example, 136 opens the update screen,
        // while 135 or lower does nothing and the service just stops.
        if (serverVersionCode > 135) {
            PreferenceHelper.setNewVersion(true);

            Bundle bundle = new Bundle();
            bundle.putString(UpdateVersionActivity.EXTRA_VERSION_URL, versionUrl);
            bundle.putString(UpdateVersionActivity.EXTRA_VERSION_TITLE, versionTitle);

            // A forced update needs lastForce equal to 1 and also a non-empty upgrade text. A
            // lastForce of 1 with an empty text is treated as optional.
            if (lastForce == 1 && !TextUtils.isEmpty(versionTitle)) {
                bundle.putBoolean(UpdateVersionActivity.EXTRA_VERSION_MUST, true);
            } else {
                bundle.putBoolean(UpdateVersionActivity.EXTRA_VERSION_MUST, false);
            }

            Intent intent = new Intent(this, UpdateVersionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            Notification notice = new NotificationCompat.Builder(this, "update").build();
            // On O and later the service runs in the foreground with a bare notification on the
            // update channel while the check is in flight.
            startForeground(520, notice);
        }
        // A null intent, as when the system restarts the service, keeps the toast tip enabled.
        showToastTip = intent == null || intent.getBooleanExtra("show_toast_tip", true);
        requestUpdateInfo();
        return super.onStartCommand(intent, flags, startId);
    }
}
