package com.ixrilia.hs.ui.show_order.buyer.comment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface CommentActionListener {
    /**
     * childPosition and replayCommentId are -1 for a top-level comment.
     */
    void onCommentAction(View view, RecyclerView.Adapter adapter, int position, int childPosition, long replayCommentId, long showCommentId);
}
