/*
 * Sends one comment or reply through ShopApi and reports back to its CommentView. Loading is shown
 * when the request starts, and the dialog is dismissed on either outcome.
 */
package com.ixrilia.hs.ui.guishi.GuiShiProductComment;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class CommentPresenter implements CommentContract.CommentSubmitter {
    private CommentContract.CommentView view;

    public CommentPresenter(CommentContract.CommentView commentView) {
        view = commentView;
    }

    @Override
    public void submitComment(String id, String content, String image,
            String gcId, Long gcUserId) {
        ShopApi.getInstance().submitComment(id,
                content,image,gcId,gcUserId,
                new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                },
                new HttpSubscriber<String>() {

                    @Override
                    public void onApiError(int errorType, int errorCode, String errorMessage) {
                        // Errors only close the loading dialog; the view gets no other callback
                        // and no message is shown.
                        view.dismissDialog();
                    }

                    @Override
                    public void onSuccess(String data) {
                        // Success is reported before dismissDialog, so dismissDialog still runs
                        // even when the view finishes itself inside onCommentPosted.
                        view.onCommentPosted();
                        view.dismissDialog();
                    }

                });
    }
}
