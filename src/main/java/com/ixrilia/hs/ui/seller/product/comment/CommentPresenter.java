/*
 * Turns the comment screen's requests into ShopApi calls and reports the results to the
 * CommentView given at construction. Each call hands ShopApi an Action0 that calls showLoading,
 * plus an HttpSubscriber. On both success and error, the subscriber first dismisses the dialog and
 * then passes the result or the error to the view.
 */
package com.ixrilia.hs.ui.seller.product.comment;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class CommentPresenter implements CommentContract.CommentActions {
    private CommentContract.CommentView view;

    public CommentPresenter(CommentContract.CommentView view) {
        this.view = view;
    }

    @Override
    public void postReply(long userId, long item_id, Long toUserId, String comment, Integer type, Long parentId) {
        ShopApi.getInstance().replyComment(userId, item_id, toUserId, comment, type, parentId, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<ReplyCommentVo>() {
            @Override
            public void onApiError(int status, int code, String msgCn) {
                view.dismissDialog();
                view.showErrorMessage(status, code, msgCn);
            }

            @Override
            public void onSuccess(ReplyCommentVo replyCommentVo) {
                view.dismissDialog();
                view.onReplySuccess(replyCommentVo);
            }
        });
    }

    @Override
    public void loadComments(int page, long itemId, Integer type, int pageSize) {
        ShopApi.getInstance().getItemComments(page, itemId, type, pageSize,
                new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                }, new HttpSubscriber<LookAllCommentVo>() {
                    @Override
                    public void onApiError(int status, int code, String msgCn) {
                        view.dismissDialog();
                        view.showErrorMessage(status, code, msgCn);
                    }

                    @Override
                    public void onSuccess(LookAllCommentVo list) {
                        view.dismissDialog();
                        view.onCommentsLoaded(list);
                    }
                });
    }
}
