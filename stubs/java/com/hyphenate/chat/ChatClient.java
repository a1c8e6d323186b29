// Stand-in for Easemob Kefu SDK com.hyphenate.chat.ChatClient (helpdesk IM service, not served): accounts and login kept in memory, callbacks succeed locally.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class ChatClient {
    private static final ChatClient INSTANCE = new ChatClient();
    private final ChatManager chatManager = new ChatManager();
    private final Map<String, String> accounts = new HashMap<>();
    private String currentUser;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    public synchronized void register(String username, String password, Callback callback) {
        accounts.put(username, password);
        if (callback != null) callback.onSuccess();
    }

    /**
     * The password is ignored here, so any name becomes the current user, registered or not; the
     * Kefu SDK checks the credentials with its server and reports a failed login through onError.
     */
    public void login(String username, String password, Callback callback) {
        synchronized (this) {
            currentUser = username;
        }
        if (callback != null) callback.onSuccess();
    }

    public void loginWithToken(String username, String token, Callback callback) {
        synchronized (this) {
            currentUser = username;
        }
        if (callback != null) callback.onSuccess();
    }

    public void logout(boolean unbindToken, Callback callback) {
        synchronized (this) {
            currentUser = null;
        }
        if (callback != null) callback.onSuccess();
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized String currentUserName() {
        return currentUser;
    }
}
