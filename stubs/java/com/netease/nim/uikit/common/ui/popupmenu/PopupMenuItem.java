// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.common.ui.popupmenu;

import android.content.Context;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class PopupMenuItem {
    private int tag;
    private int icon;
    private String title;
    private Context context;
    private String sessionId;
    private SessionTypeEnum sessionTypeEnum;

    public PopupMenuItem(int tag, int icon, String title) {
        this.tag = tag;
        this.icon = icon;
        this.title = title;
    }

    public PopupMenuItem(Context context, int tag, String sessionId, SessionTypeEnum sessionTypeEnum, String title) {
        this(tag, 0, title);
        this.context = context;
        this.sessionId = sessionId;
        this.sessionTypeEnum = sessionTypeEnum;
    }

    public int getTag() {
        return tag;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public Context getContext() {
        return context;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionTypeEnum() {
        return sessionTypeEnum;
    }
}
