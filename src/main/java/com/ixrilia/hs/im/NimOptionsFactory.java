/*
 * Builds the SDK options that NimAccountManager.init hands to NIMClient.init. These cover the
 * status bar notification settings, attachment thumbnail preloading and size, the user info
 * provider, notification text and session read receipts. Every builder here reads
 * IMCache.getContext(), so that context must be set before buildSdkOptions runs.
 * buildStatusBarConfig also stores its config in IMCache, so other code can reach the same
 * notification settings from there.
 */
package com.ixrilia.hs.im;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.netease.nim.uikit.cache.IMCache;
import com.netease.nim.uikit.custom.NimUserInfoProvider;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nim.uikit.session.viewholder.extension.ChallengeAttachment;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.notice.zan.MessageNoticeActivity;

import java.io.IOException;

public class NimOptionsFactory {

    /**
     * Tapping a notification opens MessageNoticeActivity. The sound is a raw resource addressed by
     * a URI that spells out the package name literally, and ring turns that sound on.
     */
    private static StatusBarNotificationConfig buildStatusBarConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = MessageNoticeActivity.class;
        config.notificationSmallIconId = R.mipmap.ic_launcher;
        config.notificationColor = IMCache.getContext().getResources().getColor(R.color.color_007fff);
        config.notificationSound = "android.resource://com.ixrilia.hs/raw/msg";
        config.ring = true;
        config.ledARGB = 0xff00ff00;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        IMCache.setNotificationConfig(config);
        return config;
    }

    /**
     * 缓存目录：优先外部缓存目录，其次内部缓存目录，都取不到时用外部存储下以包名命名的目录
     */
    static String getCacheDirPath(Context context) {
        // If getCanonicalPath throws IOException, the path stays null, and the empty check below
        // turns that into the fallback path.
        String cacheRootPath = null;
        try {
            if (context.getExternalCacheDir() != null) {
                cacheRootPath = context.getExternalCacheDir().getCanonicalPath();
            } else {
                cacheRootPath = context.getCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(cacheRootPath)) {
            // The fallback path is built from the context held in IMCache, not from the context
            // parameter.
            cacheRootPath = Environment.getExternalStorageDirectory() + "/" + IMCache.getContext().getPackageName();
        }
        return cacheRootPath;
    }

    /**
     * Each call creates new options and a new status bar config, and stores that config in IMCache
     * again.
     */
    public static SDKOptions buildSdkOptions() {
        SDKOptions options = new SDKOptions();

        setStatusBarConfig(options);

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置附件缩略图的尺寸大小
        options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();

        // 用户信息提供者
        options.userInfoProvider = new NimUserInfoProvider(IMCache.getContext());

        // This is one shared instance, created when the class loads, so it already exists when
        // buildSdkOptions first runs.
        options.messageNotifierCustomization = notifierCustomization;

        options.sessionReadAck = true;

        options.disableAwake = true;

        options.animatedImageThumbnailEnabled = true;

        return options;
    }

    private static void setStatusBarConfig(final SDKOptions options) {
        options.statusBarNotificationConfig = buildStatusBarConfig();
    }

    private static void placeholderOptions(SDKOptions options) {
    }

    // 通知提醒文案定制
    private static MessageNotifierCustomization notifierCustomization = new MessageNotifierCustomization() {
        @Override
        public String makeNotifyContent(String nick, IMMessage message) {
            // Only challenge attachments get their own text, formatted from
            // challenge_notification_msg with the sender's nick. Every other message gets null
            // from this method.
            if (message.getAttachment() instanceof ChallengeAttachment){
                return IMCache.getContext().getString(R.string.challenge_notification_msg,nick);
            }
            return null;
        }

        @Override
        public String makeTicker(String message, IMMessage imMessage) {
            return null;
        }

        @Override
        public String makeRevokeMsgTip(String account, IMMessage item) {
            return "";
        }
    };
}
