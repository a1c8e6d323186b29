// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.uinfo;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.IMCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.core.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

public class UserInfoHelper {

    private static UserInfoObservable userInfoObservable;

    /**
     * Title of a chat: "我的电脑" for a chat with oneself, else the alias, the user's name or the
     * account for P2P, and the team name (or id) for a team.
     */
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.P2P) {
            if (id != null && id.equals(NimUIKit.getAccount())) {
                return "我的电脑";
            }
            return getUserDisplayName(id);
        } else if (sessionType == SessionTypeEnum.Team) {
            Team team = TeamDataCache.getInstance().getTeamById(id);
            return team == null || TextUtils.isEmpty(team.getName()) ? id : team.getName();
        }
        return id;
    }

    public static String getUserDisplayName(String account) {
        String alias = NimUIKitImpl.getContactProvider().getAlias(account);
        if (!TextUtils.isEmpty(alias)) {
            return alias;
        }
        return getUserName(account);
    }

    public static String getUserName(String account) {
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
            return userInfo.getName();
        }
        return account;
    }

    private static synchronized UserInfoObservable observable() {
        if (userInfoObservable == null) {
            Context context = IMCache.getContext();
            userInfoObservable = context != null ? new UserInfoObservable(context) : null;
        }
        return userInfoObservable;
    }

    public static void registerObserver(UserInfoObservable.UserInfoObserver observer) {
        UserInfoObservable o = observable();
        if (o != null) {
            o.registerObserver(observer);
        }
    }

    public static void unregisterObserver(UserInfoObservable.UserInfoObserver observer) {
        UserInfoObservable o = observable();
        if (o != null) {
            o.unregisterObserver(observer);
        }
    }

    public static void notifyChanged(List<String> accounts) {
        UserInfoObservable o = observable();
        if (o != null) {
            o.notifyObservers(accounts);
        }
    }
}
