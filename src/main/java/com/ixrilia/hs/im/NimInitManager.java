package com.ixrilia.hs.im;

import com.netease.nim.uikit.plugin.LoginSyncDataStatusObserver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

/**
 * Global IM set-up done once in the main process after the SDK is initialised.
 */
public class NimInitManager {

    private static NimInitManager instance;

    private boolean registered;

    private NimInitManager() {
    }

    public static synchronized NimInitManager getInstance() {
        if (instance == null) {
            instance = new NimInitManager();
        }
        return instance;
    }

    /**
     * register true starts the global set-up, false ends it. With a session already logged in,
     * the data sync counts as done (the local SDK has nothing to fetch).
     */
    public void init(boolean register) {
        registered = register;
        if (register && NIMClient.getStatus() == StatusCode.LOGINED) {
            LoginSyncDataStatusObserver.getInstance().onSyncCompleted();
        } else if (!register) {
            LoginSyncDataStatusObserver.getInstance().reset();
        }
    }

    public boolean isRegistered() {
        return registered;
    }
}
