package com.ixrilia.hs.ui.product.buyer_show_list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.hs.ui.discovery.follow.FollowZanAdapter;

import pl.droidsonroids.gif.GifImageView;

/**
 * Row events delivered to the hosting screen; ProductDetailBuyerShowListActivity implements all of
 * them.
 */
public interface BuyerShowListCallback {

    void onItemViewClick(View view, int position);

    void bindItemViews(TextView name, ImageView avatar, GifImageView imageView,
                       FollowZanAdapter followZanAdapter, int position,
                       int itemViewType, boolean headUrl);


    void onReportClick(long itemId);

    void onCommentClick(long commentOwnerId, String replyName, int position);

    /**
     * The activity reads the second argument as a type: 1 deletes the show, anything else deletes
     * a comment.
     */
    void onLikeChanged(long commentOwnerId, int replyOwnerId, boolean islike);

    void onDeleteClick(long commentId, int position);

    void onCommentReplied(long commentOwnerId, String replyName, int position, int type);

    void onCommentLikeChanged(long commentOwnerId, long replyOwnerId, String replyName, int position);

}
