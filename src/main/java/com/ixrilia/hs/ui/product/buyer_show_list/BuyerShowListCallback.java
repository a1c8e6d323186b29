/*
 * Defines the row events that the buyer-show list rows report to their host screen. Every method
 * except onCommentClick has an empty default body, so a host supplies onCommentClick and overrides
 * only the other events its rows actually raise.
 */
package com.ixrilia.hs.ui.product.buyer_show_list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.hs.ui.discovery.follow.FollowZanAdapter;

import pl.droidsonroids.gif.GifImageView;

public interface BuyerShowListCallback {

    default void onItemViewClick(View view, int position) {
    }

    default void bindItemViews(TextView name, ImageView avatar, GifImageView imageView,
                       FollowZanAdapter followZanAdapter, int position,
                       int itemViewType, boolean headUrl) {
    }


    default void onReportClick(long itemId) {
    }

    /**
     * The only abstract method here, so every implementer must handle comment clicks, given the
     * owner id, the reply name and the row position.
     */
    void onCommentClick(long commentOwnerId, String replyName, int position);

    default void onLikeChanged(long commentOwnerId, int replyOwnerId, boolean islike) {
    }

    default void onDeleteClick(long commentId, int position) {
    }

    default void onCommentReplied(long commentOwnerId, String replyName, int position, int type) {
    }

    default void onCommentLikeChanged(long commentOwnerId, long replyOwnerId, String replyName, int position) {
    }

    // Further row events of the feeds; a host overrides the ones its rows offer.

    default void onZanClick(TextView likeCountView, ImageView likeIconView, GifImageView likeGifView, FollowZanAdapter holder,
                            int position, int commentPosition, boolean isComment) {
    }

    default void onDialogZanClick(long id, int isZan, boolean isComment) {
    }

    default void onReplyCommentClick(long showId, long userId, String showText, int position) {
    }

    default void onReplyClick(long showId, String userName, int position, int commentPosition) {
    }

    default void onCommentFollowClick(long userId, int followYou) {
    }

    default void openBuyerShowList(long userId, String showText, int position, int commentId) {
    }
}
