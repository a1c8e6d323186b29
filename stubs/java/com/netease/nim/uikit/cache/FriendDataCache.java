// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend relations and their observers. Black-list changes made through this cache are told to
 * the observers.
 */
public class FriendDataCache {

    public interface FriendDataChangedObserver {
        void onAddedOrUpdatedFriends(List<String> accounts);

        void onDeletedFriends(List<String> accounts);

        void onAddUserToBlackList(List<String> account);

        void onRemoveUserFromBlackList(List<String> account);
    }

    private static final FriendDataCache INSTANCE = new FriendDataCache();

    private final List<FriendDataChangedObserver> observers = new ArrayList<>();
    private final List<String> friends = new ArrayList<>();

    public static FriendDataCache getInstance() {
        return INSTANCE;
    }

    public synchronized void registerFriendDataChangedObserver(FriendDataChangedObserver o, boolean register) {
        if (o == null) {
            return;
        }
        if (register) {
            if (!observers.contains(o)) {
                observers.add(o);
            }
        } else {
            observers.remove(o);
        }
    }

    public synchronized boolean isMyFriend(String account) {
        return friends.contains(account);
    }

    public synchronized List<String> getMyFriendAccounts() {
        return new ArrayList<>(friends);
    }

    public void addToBlackList(String account) {
        NIMClient.getService(FriendService.class).addToBlackList(account);
        List<String> changed = new ArrayList<>();
        changed.add(account);
        for (FriendDataChangedObserver o : snapshot()) {
            o.onAddUserToBlackList(changed);
        }
    }

    public void removeFromBlackList(String account) {
        NIMClient.getService(FriendService.class).removeFromBlackList(account);
        List<String> changed = new ArrayList<>();
        changed.add(account);
        for (FriendDataChangedObserver o : snapshot()) {
            o.onRemoveUserFromBlackList(changed);
        }
    }

    private synchronized List<FriendDataChangedObserver> snapshot() {
        return new ArrayList<>(observers);
    }

    public synchronized void clear() {
        friends.clear();
    }
}
