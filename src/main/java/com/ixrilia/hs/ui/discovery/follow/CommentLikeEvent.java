package com.ixrilia.hs.ui.discovery.follow;

/**
 * Posted when a comment shown under a feed item is liked (likeState 1) or unliked (0).
 * position is the feed item's adapter position, commentId the comment's id.
 */
public class CommentLikeEvent {

    public int position;
    public long commentId;
    public int likeState;

    public CommentLikeEvent(int position, long commentId, int likeState) {
        this.position = position;
        this.commentId = commentId;
        this.likeState = likeState;
    }
}
