/*
 * Binds one comment row's views and model to a click. On any click it passes them, with the
 * clicked view, to CommentActionHandler.loadMoreClick; the listener itself decides nothing.
 */
package com.ixrilia.hs.ui.show_order.buyer.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class CommentClickListener implements View.OnClickListener {


    /**
     * Fixed at construction, so a row bound at a different position needs a new listener to report
     * the new index.
     */
    public final int position;
    public final ImageView zanIcon;
    public final TextView zanCountView;
    public final CommentActionHandler handler;
    public final CommentModel model;
    public final ImageView replyIcon;
    public final View replyLayout;
    public final View contentLayout;

    public CommentClickListener(CommentActionHandler handler, CommentModel item, ImageView zanIcon, ImageView
            replyIcon, View replyLayout, TextView zanCountView, View contentLayout, int position) {
        this.handler = handler;
        this.model = item;
        this.zanIcon = zanIcon;
        this.replyIcon = replyIcon;
        this.replyLayout = replyLayout;
        this.zanCountView = zanCountView;
        this.contentLayout = contentLayout;
        this.position = position;
    }

    @Override
    public final void onClick (View v) {
        handler.loadMoreClick(model, zanIcon, replyIcon, replyLayout, zanCountView,
                contentLayout, position, v);
    }
}
