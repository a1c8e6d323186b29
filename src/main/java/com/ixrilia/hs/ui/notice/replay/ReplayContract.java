package com.ixrilia.hs.ui.notice.replay;

/**
 * Contract between ReplayCommentActivity and ReplayPresenter.
 */
public class ReplayContract {

    public interface View {
        void onCommitStart();

        void dismissDialog();

        void onReplySuccess(String success);

        void onReplyFailed(int code, int statusCode, String failObject);
    }

    public interface Presenter {
        /** Replies to comment commentId under item itemId with the given text. */
        void replyComment(int commentId, long itemId, String content, boolean showDialog);
    }
}
