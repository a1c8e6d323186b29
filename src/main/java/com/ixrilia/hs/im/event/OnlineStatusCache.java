/*
 * Keeps one status per account in a shared map guarded by the class lock. put replaces any earlier
 * entry for the same account and then notifies the UIKit, get reads the entry back, and clear
 * empties the map without notifying anyone.
 */
package com.ixrilia.hs.im.event;

import com.netease.nim.uikit.core.NimUIKitImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Last known online status per IM account. Storing a status tells the UIKit's online-state
 * listeners about that account.
 */
public class OnlineStatusCache {

    private static final Map<String, UpdateUserOnlineStatusEvent> cache = new HashMap<>();

    public static synchronized UpdateUserOnlineStatusEvent get(String account) {
        return account == null ? null : cache.get(account);
    }

    public static void put(UpdateUserOnlineStatusEvent event) {
        if (event == null || event.getAccount() == null) {
            return;
        }
        synchronized (OnlineStatusCache.class) {
            cache.put(event.getAccount(), event);
        }
        // Runs after the lock is released, once for each stored event.
        NimUIKitImpl.notifyOnlineStateChange(Collections.singleton(event.getAccount()));
    }

    public static synchronized void clear() {
        cache.clear();
    }
}
