/*
 * Pairs a submitter that posts one comment or reply with a view that is told when posting
 * succeeds.
 */
package com.ixrilia.hs.ui.guishi.GuiShiProductComment;

import com.ixrilia.hs.base.BaseView;

public class CommentContract {
    interface CommentView extends BaseView {
        void onCommentPosted();
    }

    interface CommentSubmitter {
        void submitComment(String itemId, String content, String imgUrl, String replyId, Long replyUserId);
    }
}
