package com.ixrilia.hs.ui.notice.zan;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.notice.mycomment.MyCommentModel;

import java.util.List;

/**
 * The comment / reply / like notice lists and the requests behind them.
 */
public class MyCommentContract {

    public interface View2 extends BaseView {
        /** One page of notices, for the page the screen asked for. */
        void showComments(List<MyCommentModel> comments);

        /** Outcome of marking notices read. */
        void showDeleteResult(String message, boolean success);
    }

    public interface Presenter2 {
        void loadComments(int page, int size, int requestType, boolean showDialog);

        void loadReplies(int page, int size, int requestType, boolean showDialog);

        void loadZans(int page, int size, boolean showDialog);

        void deleteComments(int type, List<Integer> messageIds, boolean showDialog);
    }
}
