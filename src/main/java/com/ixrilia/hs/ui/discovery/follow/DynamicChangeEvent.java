package com.ixrilia.hs.ui.discovery.follow;

/**
 * Posted when a dynamic changes. type 1: a user's dynamics (userId) changed; type 2: one show
 * (showId) changed.
 */
public class DynamicChangeEvent {

    public int type;
    public long userId;
    public int showId;

    public DynamicChangeEvent(int type, long userId, int showId) {
        this.type = type;
        this.userId = userId;
        this.showId = showId;
    }

    public int getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public int getShowId() {
        return showId;
    }
}
