/*
 * Carries a follow-button tap through EventBus: the seller row's position, that seller's follow
 * state at tap time, and the author id.
 */
package com.ixrilia.hs.ui.homepager.ruthless_seller;

public class FollowEvent {
    public int position;
    public int followState;
    public long authorId;

    public FollowEvent(int position, int isFollow, long authorId) {
        this.position = position;
        this.followState = isFollow;
        this.authorId = authorId;
    }
}
