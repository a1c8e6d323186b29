package com.ixrilia.hs.ui.notice.friend;

/**
 * Tells the friend list that the friend friendId changed. type 1: a real chat took place.
 */
public class FriendChangedEvent {

    private int type;
    private int friendId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }
}
