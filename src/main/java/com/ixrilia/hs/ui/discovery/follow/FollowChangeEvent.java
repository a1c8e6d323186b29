package com.ixrilia.hs.ui.discovery.follow;

/**
 * Posted when the current user follows (status 1) or unfollows (status 0) another user.
 */
public class FollowChangeEvent {

    public long userId;
    public int status;

    public FollowChangeEvent(long userId, int status) {
        this.userId = userId;
        this.status = status;
    }
}
