/*
 * Supplies the SDK's message notifier with user info, avatar bitmaps and display names.
 * getUserInfo forwards to the provider registered with NimUIKit. The avatar is read only from the
 * image loader's notification cache, keyed by the user's avatar or the team icon, and falls back
 * to a bundled default drawable. The display name prefers the contact alias, then the team
 * nickname for team sessions, and returns null otherwise so the SDK chooses its own name.
 */
package com.netease.nim.uikit.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.core.NimUIKitImpl;
import com.netease.nim.uikit.team.helper.TeamHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class NimUserInfoProvider implements UserInfoProvider {

    private Context context;

    public NimUserInfoProvider(Context context) {
        this.context = context;
    }

    @Override
    public UserInfo getUserInfo(String account) {
        return NimUIKit.getUserInfoProvider().getUserInfo(account);
    }

    @Override
    public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String account) {
        /**
         * 注意： 这里从缓存里拿头像，缓存中没有时使用默认头像。
         */
        Bitmap avatar = null;
        // The personal default applies to P2P and to any other session type; only the team branch
        // replaces it.
        int defaultResId = R.drawable.nim_avatar_default;
        if (SessionTypeEnum.P2P == sessionType) {
            UserInfo userInfo = getUserInfo(account);
            if (userInfo != null) {
                avatar = NimUIKit.getImageLoaderKit().getNotificationBitmapFromCache(userInfo.getAvatar());
            }
        } else if (SessionTypeEnum.Team == sessionType) {
            // For team sessions the account argument is looked up as a team id.
            Team team = TeamDataCache.getInstance().getTeamById(account);
            if (team != null) {
                avatar = NimUIKit.getImageLoaderKit().getNotificationBitmapFromCache(team.getIcon());
            }
            // Set whether or not the team was found, so a team session with no cached icon always
            // falls back to the group image.
            defaultResId = R.drawable.nim_avatar_group;
        }

        if (avatar == null) {
            Drawable drawable = context.getResources().getDrawable(defaultResId);
            // Only a BitmapDrawable yields a bitmap; any other drawable type leaves avatar null
            // and null is returned.
            if (drawable instanceof BitmapDrawable) {
                avatar = ((BitmapDrawable) drawable).getBitmap();
            }
        }

        return avatar;
    }

    @Override
    public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
        String nick = null;
        if (sessionType == SessionTypeEnum.P2P) {
            nick = NimUIKitImpl.getContactProvider().getAlias(account);
        } else if (sessionType == SessionTypeEnum.Team) {
            // A contact alias takes precedence; the team nickname is consulted only when the alias
            // is empty.
            nick = NimUIKitImpl.getContactProvider().getAlias(account);
            if (TextUtils.isEmpty(nick)) {
                nick = TeamHelper.getTeamNick(sessionId, account);
            }
        }
        // 返回null，交给sdk处理
        if (TextUtils.isEmpty(nick)) {
            // An empty nickname is turned into null as well, so the SDK never receives a blank
            // name.
            return null;
        }

        return nick;
    }
}
