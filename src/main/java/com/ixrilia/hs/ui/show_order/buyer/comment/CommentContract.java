/*
 * Pairs the comment screen's presenter operations with the view callbacks that deliver their
 * results; CommentPresenterImpl implements the first and calls the second from its request
 * subscribers.
 */
package com.ixrilia.hs.ui.show_order.buyer.comment;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.show_order.buyer.comment.detail.BuyerShowCommentDetailModel;

public class CommentContract {

    /**
     * Package-private, so only code in this package can name the presenter type, while the view
     * interface is public.
     */
    interface CommentPresenter{
        void loadShowComment(long showId, int page, int pageSize, boolean cachaLoading);
        void loadReplies(long commentId, int page, int pageSize, boolean cacheLoading);
        void replyComment(long commentId, Long parentId, int replyType, String content
                , int page, boolean needCacheLoading);

        void hideComment(long commentId, int groupPosition, int childPosition);

        void deleteComment(long commentId);

        void commentOnShow(int affairsType, long affairsId, String content);

        void deleteReply(long commentId);

        void loadCommentDetail(long showId, long commentId, int pageIndex, int position);

        void likeComment(long showId, int position);
    }

    public interface CommentView extends BaseView{

        void showShowComment(ShowCommentModel showCommentModel);

        void showCommentDetail(BuyerShowCommentDetailModel model);

        void showMessage(String s);

        void showReplyDetail(BuyerShowCommentDetailModel model, int adapterPosition);

        /**
         * Receives back the positions passed to hideComment, so the view can find the row without
         * another lookup.
         */
        void onCommentHidden(int groupPosition, int childPosition);

        void showSuccess(String s);

        void onCommentReplied(CommentModel commentModel, String content, int groupPosition, long parentId);

        void showZanResult(String msg);
    }
}
