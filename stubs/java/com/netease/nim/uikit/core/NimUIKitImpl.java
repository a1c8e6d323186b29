// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.netease.nim.uikit.ImageLoaderKit;
import com.netease.nim.uikit.cache.IMCache;
import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nim.uikit.plugin.CustomPushContentProvider;
import com.netease.nim.uikit.plugin.OnlineStateChangeListener;
import com.netease.nim.uikit.plugin.OnlineStateContentProvider;
import com.netease.nim.uikit.session.RecentCustomization;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.module.MsgForwardFilter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderFactory;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The UIKit's state: context, account, the providers and listeners the app installs.
 */
public final class NimUIKitImpl {

    private static Context context;
    private static UserInfoProvider userInfoProvider;
    private static ContactProvider contactProvider;
    private static ImageLoaderKit imageLoaderKit;
    private static SessionEventListener sessionListener;
    private static RecentCustomization recentCustomization;
    private static MsgForwardFilter msgForwardFilter;
    private static CustomPushContentProvider customPushContentProvider;
    private static OnlineStateContentProvider onlineStateContentProvider;
    private static final List<OnlineStateChangeListener> onlineStateChangeListeners = new ArrayList<>();

    private NimUIKitImpl() {
    }

    public static void init(Context context) {
        NimUIKitImpl.context = context.getApplicationContext();
        if (IMCache.getContext() == null) {
            IMCache.setContext(context);
        }
        if (imageLoaderKit == null) {
            imageLoaderKit = new ImageLoaderKit();
        }
    }

    public static Context getContext() {
        return context;
    }

    public static String getAccount() {
        return IMCache.getAccount();
    }

    public static void setAccount(String account) {
        IMCache.setAccount(account);
    }

    public static void logout() {
        IMCache.clear();
        if (imageLoaderKit != null) {
            imageLoaderKit.clear();
        }
    }

    /** User info from the SDK's user service (what the SDK knows locally). */
    public static UserInfoProvider getUserInfoProvider() {
        if (userInfoProvider == null) {
            userInfoProvider = new UserInfoProvider() {
                @Override
                public UserInfo getUserInfo(String account) {
                    return TextUtils.isEmpty(account) ? null : NIMClient.getService(UserService.class).getUserInfo(account);
                }

                @Override
                public android.graphics.Bitmap getAvatarForMessageNotifier(com.netease.nimlib.sdk.msg.constant.SessionTypeEnum sessionType, String sessionId) {
                    return null;
                }

                @Override
                public String getDisplayNameForMessageNotifier(String account, String sessionId, com.netease.nimlib.sdk.msg.constant.SessionTypeEnum sessionType) {
                    return null;
                }
            };
        }
        return userInfoProvider;
    }

    public static void setUserInfoProvider(UserInfoProvider provider) {
        userInfoProvider = provider;
    }

    /** Remark names; none are known without a friend service, so getAlias gives null by default. */
    public static ContactProvider getContactProvider() {
        if (contactProvider == null) {
            contactProvider = new ContactProvider() {
                @Override
                public String getAlias(String account) {
                    return null;
                }
            };
        }
        return contactProvider;
    }

    public static void setContactProvider(ContactProvider provider) {
        contactProvider = provider;
    }

    public static ImageLoaderKit getImageLoaderKit() {
        if (imageLoaderKit == null) {
            imageLoaderKit = new ImageLoaderKit();
        }
        return imageLoaderKit;
    }

    public static <T extends MsgAttachment> void registerMsgItemViewHolder(Class<T> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        MsgViewHolderFactory.register(attach, viewHolder);
    }

    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> viewHolder) {
        MsgViewHolderFactory.registerTipMsgViewHolder(viewHolder);
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static RecentCustomization getRecentCustomization() {
        return recentCustomization;
    }

    public static void setRecentCustomization(RecentCustomization customization) {
        recentCustomization = customization;
    }

    public static MsgForwardFilter getMsgForwardFilter() {
        return msgForwardFilter;
    }

    public static void setMsgForwardFilter(MsgForwardFilter filter) {
        msgForwardFilter = filter;
    }

    public static CustomPushContentProvider getCustomPushContentProvider() {
        return customPushContentProvider;
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        customPushContentProvider = provider;
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
        onlineStateContentProvider = provider;
    }

    /** The installed provider; when none is, one that knows no state (gives null). */
    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        if (onlineStateContentProvider == null) {
            return new OnlineStateContentProvider() {
                @Override
                public String getSimpleDisplay(String account) {
                    return null;
                }

                @Override
                public String getDetailDisplay(String account) {
                    return null;
                }
            };
        }
        return onlineStateContentProvider;
    }

    /** Online state is shown only when the app installed a provider for it. */
    public static boolean enableOnlineState() {
        return onlineStateContentProvider != null;
    }

    public static synchronized void addOnlineStateChangeListeners(OnlineStateChangeListener listener) {
        if (listener != null && !onlineStateChangeListeners.contains(listener)) {
            onlineStateChangeListeners.add(listener);
        }
    }

    public static synchronized void removeOnlineStateChangeListeners(OnlineStateChangeListener listener) {
        onlineStateChangeListeners.remove(listener);
    }

    /** Tells the listeners that the online state of these accounts changed. */
    public static void notifyOnlineStateChange(Set<String> accounts) {
        List<OnlineStateChangeListener> targets;
        synchronized (NimUIKitImpl.class) {
            targets = new ArrayList<>(onlineStateChangeListeners);
        }
        Set<String> copy = new HashSet<>(accounts);
        for (OnlineStateChangeListener listener : targets) {
            listener.onlineStateChange(copy);
        }
    }

    /**
     * Only logs a warning in this stub, unlike the UIKit's own method, which opens the team chat
     * screen for tid.
     */
    public static void startTeamSession(Context context, String tid, IMMessage anchor) {
        // The app has no team chat screen; team sessions are not offered.
        Log.w("NimUIKit", "startTeamSession: no team chat screen for " + tid);
    }
}
