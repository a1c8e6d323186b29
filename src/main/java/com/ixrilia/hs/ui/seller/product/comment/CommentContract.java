/*
 * Pairs the callbacks a comment screen receives (CommentView) with the requests its presenter can
 * make (CommentActions), so the screen can load an item's comments page by page and post replies.
 */
package com.ixrilia.hs.ui.seller.product.comment;

import com.ixrilia.hs.base.BaseView;

public class CommentContract {
    public interface CommentView extends BaseView {

        void onCommentsLoaded(LookAllCommentVo list);

        void onReplySuccess(ReplyCommentVo vo);
    }

    interface CommentActions {
        void postReply(long userId, long item_id, Long toUserId, String comment, Integer type, Long parentId);

        void loadComments(int page, long itemId, Integer type, int pageSize);
    }
}
