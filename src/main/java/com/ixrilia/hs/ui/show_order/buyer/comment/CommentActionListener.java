package com.ixrilia.hs.ui.show_order.buyer.comment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface CommentActionListener {
    /**
     * childPosition and replayCommentId are -1 for a top-level comment.
     */
    default void onCommentAction(View view, RecyclerView.Adapter adapter, int position, int childPosition, long replayCommentId, long showCommentId) {
        onCommentLongClick(view, adapter, position, childPosition, replayCommentId, showCommentId);
    }

    /**
     * The long press on a comment (childPosition -1) or on one of its replies; the screens that
     * offer the comment menu override this.
     */
    default void onCommentLongClick(View view, RecyclerView.Adapter adapter, int position, int childPosition, long replayCommentId, long showCommentId) {
    }
}
