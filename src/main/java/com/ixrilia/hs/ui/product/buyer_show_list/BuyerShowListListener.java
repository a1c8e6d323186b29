package com.ixrilia.hs.ui.product.buyer_show_list;

import android.view.View;

import com.ixrilia.hs.ui.show_order.buyer.comment.CommentModel;

import java.util.List;

/**
 * Actions on buyer/seller shows and their comments in a list (feeds and comment sheets). Every
 * action is optional: a screen overrides the ones its rows offer.
 */
public interface BuyerShowListListener {

    default void onReportClick(int showId) {
    }

    /**
     * isAdd true likes, false removes the like.
     */
    default void onLikeClick(int showId, int showType, boolean isAdd) {
    }

    default void onCommentClick(int showId, String showType, int position) {
    }

    default void onReplyClick(int showId, int showType, String content, int position) {
    }

    default void onShareClick(int showId, int showType) {
    }

    default void onMoreViewClick(View moreView, int showId, int showType) {
    }

    default void onCommentListChanged(List<CommentModel> list, int position) {
    }
}
