// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.session.module;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * The session the panels work for: the screen, the peer account, the own account, the session type
 * and the proxy back to the screen.
 */
public class Container {
    public final Activity activity;
    public final String account;
    public final String selfAccount;
    public final SessionTypeEnum sessionType;
    public final ModuleProxy proxy;

    public Container(Activity activity, String account, String selfAccount, SessionTypeEnum sessionType, ModuleProxy proxy) {
        this.activity = activity;
        this.account = account;
        this.selfAccount = selfAccount;
        this.sessionType = sessionType;
        this.proxy = proxy;
    }
}
