/*
 * Holds the comment-detail data: one CommentModel as commentInfo and a list of CommentModel
 * replies in childrenComment. Both are plain fields set and read without checks, so either may be
 * null until set.
 */
package com.ixrilia.hs.ui.show_order.buyer.comment.detail;

import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.show_order.buyer.comment.CommentModel;

import java.util.List;

public class BuyerShowCommentDetailModel  extends BaseModel2{
    private List<CommentModel> childrenComment;
    private CommentModel commentInfo;

    public List<CommentModel> getChildrenComment() {
        return childrenComment;
    }

    public CommentModel getCommentInfo() {
        return commentInfo;
    }

    public void setChildrenComment(List<CommentModel> childrenComment) {
        this.childrenComment = childrenComment;
    }

    public void setCommentInfo(CommentModel commentInfo) {
        this.commentInfo = commentInfo;
    }
}
