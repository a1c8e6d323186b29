package com.ixrilia.hs.ui.notice.mycomment;

/**
 * Contract between MyCommentActivity and its presenter.
 */
public class MyCommentContract {

    public interface MyCommentView {
        void onRetry();

        void onDismissLoading();

        void onError(int what, int loadingType, String string);

        /** One page of the user's comments, with the head image of each. */
        void showComments(MyCommentModel model);
    }

    public interface MyCommentPresenter {
        void loadComments(int page);
    }
}
