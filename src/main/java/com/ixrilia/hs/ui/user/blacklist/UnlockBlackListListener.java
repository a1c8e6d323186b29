package com.ixrilia.hs.ui.user.blacklist;

/**
 * Told when the unblock button of a blacklist row is tapped, with the blocked user's id and the
 * row position.
 */
public interface UnlockBlackListListener {
    void onUnlockBlackList(long userId, int position);
}
