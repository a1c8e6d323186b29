package com.ixrilia.hs.ui.discovery.follow;

/**
 * Asks show lists to drop items. type 1 removes every show of userId, type 2 the show showId.
 */
public class ShowRemoveEvent {

    private int type;
    private long userId;
    private int showId;

    public ShowRemoveEvent(int type, long userId, int showId) {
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
