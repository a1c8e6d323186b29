// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.plugin;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks whether the data sync after login has finished. The local SDK has nothing to sync, so a
 * login counts as synced at once; reset() returns to the not-synced state.
 */
public class LoginSyncDataStatusObserver {

    private static final LoginSyncDataStatusObserver INSTANCE = new LoginSyncDataStatusObserver();

    private boolean syncCompleted;
    private final List<Observer<Void>> observers = new ArrayList<>();

    public static LoginSyncDataStatusObserver getInstance() {
        return INSTANCE;
    }

    public synchronized void reset() {
        syncCompleted = false;
        observers.clear();
    }

    public void onSyncCompleted() {
        List<Observer<Void>> pending;
        synchronized (this) {
            syncCompleted = true;
            pending = new ArrayList<>(observers);
            observers.clear();
        }
        for (Observer<Void> observer : pending) {
            observer.onEvent(null);
        }
    }

    /** Returns true when the sync is already done; otherwise the observer is called when it is. */
    public synchronized boolean observeSyncDataCompletedEvent(Observer<Void> observer) {
        if (syncCompleted) {
            return true;
        }
        observers.add(observer);
        return false;
    }
}
