package com.ixrilia.hs.ui.show_order.buyer.comment;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.show_order.buyer.comment.detail.BuyerShowCommentDetailModel;

import rx.functions.Action0;

/**
 * Requests of the comment sheet (CommentBottomSheetDialog): the comment pages of one show, the
 * replies of a comment, posting, liking and reporting. Results go back through CommentView.
 */
public class CommentPresenter {

    /** The comment sheet's side of CommentPresenter. */
    public interface CommentView {
        void onEmpty();

        void onCommentsLoaded(ShowCommentModel model);

        void onPublishSuccess(String content);

        void onDetailLoaded(BuyerShowCommentDetailModel model);

        void dismissDialog();

        void onCommentUpdated(int commentId, int count);

        void onReportSuccess(String msg);

        void onReportFailed(String msg);

        void onChildCommentsLoaded(BuyerShowCommentDetailModel model);
    }

    /** reply_type of a reply to a comment. */
    private static final int REPLY_TYPE_COMMENT = 1;

    private final CommentView view;

    public CommentPresenter(CommentView view) {
        this.view = view;
    }

    private Action0 noLoading() {
        return new Action0() {
            @Override
            public void call() {
            }
        };
    }

    /** One page of the show's comments; an empty first page also calls onEmpty. */
    public void loadComments(long targetId, int page, int pageSize, boolean showLoading) {
        ShopApi.getInstance().loadShowComment(targetId, page, pageSize, noLoading(), new HttpSubscriber<ShowCommentModel>() {
            @Override
            public void onApiError(int level, int errorCode, String error) {
                view.dismissDialog();
                view.onEmpty();
            }

            @Override
            public void onSuccess(ShowCommentModel model) {
                view.dismissDialog();
                if (model == null) {
                    model = new ShowCommentModel();
                }
                if (page == 1 && (model.getCommentList() == null || model.getCommentList().isEmpty())) {
                    view.onEmpty();
                }
                view.onCommentsLoaded(model);
            }
        });
    }

    /** replyId 0 comments on the show itself; any other id replies to that comment. */
    public void publishComment(long targetId, int replyId, String content, boolean showLoading) {
        ShopApi.getInstance().replyComment(targetId, replyId == 0 ? null : (long) replyId, REPLY_TYPE_COMMENT, content, noLoading(), new HttpSubscriber<CommentModel>() {
            @Override
            public void onApiError(int level, int errorCode, String error) {
                view.dismissDialog();
            }

            @Override
            public void onSuccess(CommentModel result) {
                view.dismissDialog();
                view.onPublishSuccess(content);
            }
        });
    }

    /** The reason is sent as the text the user picked. */
    public void report(int type, long commentId, String reason) {
        ShopApi.getInstance().reportPost(type, commentId, reason, noLoading(), new HttpSubscriber<String>() {
            @Override
            public void onApiError(int level, int errorCode, String error) {
                view.onReportFailed(error);
            }

            @Override
            public void onSuccess(String result) {
                view.onReportSuccess(result);
            }
        });
    }

    public void like(long commentId) {
        setLike(commentId, 1);
    }

    public void unlike(long commentId) {
        setLike(commentId, 0);
    }

    /** status 1 likes, 0 removes the like; onCommentUpdated gets the comment and the status. */
    private void setLike(long commentId, int status) {
        HttpSubscriber<String> subscriber = new HttpSubscriber<String>() {
            @Override
            public void onApiError(int level, int errorCode, String error) {
                view.onCommentUpdated((int) commentId, 1 - status);
            }

            @Override
            public void onSuccess(String result) {
                view.onCommentUpdated((int) commentId, status);
            }
        };
        if (status == 1) {
            ShopApi.getInstance().deleteReply(commentId, noLoading(), subscriber);
        } else {
            ShopApi.getInstance().cancelZanCommentGoods(commentId, noLoading(), subscriber);
        }
    }

    /** One page of a comment's replies. */
    public void loadChildComments(long commentId, int page, int pageSize) {
        ShopApi.getInstance().loadReplies(commentId, page, pageSize, noLoading(), new HttpSubscriber<BuyerShowCommentDetailModel>() {
            @Override
            public void onApiError(int level, int errorCode, String error) {
                view.onChildCommentsLoaded(null);
            }

            @Override
            public void onSuccess(BuyerShowCommentDetailModel model) {
                view.onChildCommentsLoaded(model);
            }
        });
    }
}
