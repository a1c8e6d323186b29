package com.ixrilia.hs.ui.user.follow;

/**
 * Posted when the follow state of a user changes (e.g. on a social profile); the follow lists
 * update the row at position, or the row whose author is authorId.
 */
public class FollowEvent {
    public int position;
    public long authorId;
    public int followState;

    public FollowEvent(int position, long authorId, int followState) {
        this.position = position;
        this.authorId = authorId;
        this.followState = followState;
    }
}
