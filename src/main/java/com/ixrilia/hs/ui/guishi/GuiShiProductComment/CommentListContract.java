/*
 * Pairs a data source that pages comments by offset and limit and submits new ones with a view
 * that receives each loaded page and the new comment's id.
 */
package com.ixrilia.hs.ui.guishi.GuiShiProductComment;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.CommentVo;

import java.util.List;

public class CommentListContract {
    interface CommentListView extends BaseView {
        void onCommentsLoaded(List<CommentVo> data);

        void onCommentSubmitted(String commentId);
    }

    interface CommentDataSource {
        void loadComments(String id, int offset, int limit);

        void submitComment(String id, String content, String image,
                String gcId, Long gcUserId);
    }
}
