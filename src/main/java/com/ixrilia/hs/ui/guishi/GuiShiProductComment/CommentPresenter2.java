/*
 * Loads and submits product comments through ShopApi and hands results to a CommentListView. Each
 * call gives ShopApi an Action0 that shows the loading indicator and an HttpSubscriber that
 * reports success to the view. The subscriber dismisses the dialog on both success and error.
 * Error details never reach the view.
 */
package com.ixrilia.hs.ui.guishi.GuiShiProductComment;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.CommentVo;

import java.util.List;

import rx.functions.Action0;

public class CommentPresenter2 implements CommentListContract.CommentDataSource {
    /**
     * Set once in the constructor; the callbacks use it without a null check.
     */
    private CommentListContract.CommentListView view;

    public CommentPresenter2(CommentListContract.CommentListView view) {
        this.view = view;
    }

    @Override
    public void loadComments(String goodsId, final int page, int pageSize) {
        ShopApi.getInstance().loadComments(goodsId, page, pageSize, new Action0() {
            @Override
            public void call() {
                // Only page 0 shows the loading dialog, so later pages load without it.
                if (page == 0) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<List<CommentVo>>() {
            @Override
            public void onApiError(int errorType, int errorCode, String message) {
                view.dismissDialog();
            }

            @Override
            public void onSuccess(List<CommentVo> vos) {
                // The list reaches the view before the dialog closes.
                view.onCommentsLoaded(vos);
                view.dismissDialog();
            }
        });
    }

    @Override
    public void submitComment(String goodsId, String content, String imageUrl, String replyUserName, Long replyUserId) {
        // Unlike loadComments, every submit shows the loading indicator, whatever its arguments.
        ShopApi.getInstance().submitComment(goodsId, content, imageUrl, replyUserName, replyUserId, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int errorType, int errorCode, String message) {
                // A failure only closes the dialog, and onCommentSubmitted is not called.
                view.dismissDialog();
            }

            @Override
            public void onSuccess(String result) {
                view.onCommentSubmitted(result);
                view.dismissDialog();
            }
        });
    }
}
