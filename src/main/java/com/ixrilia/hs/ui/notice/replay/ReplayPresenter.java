/*
 * Each call makes one ShopApi request. The start action shows the commit state only when
 * showDialog is true. Both outcomes dismiss the dialog first and then report through the View.
 */
package com.ixrilia.hs.ui.notice.replay;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.show_order.buyer.comment.CommentModel;

import rx.functions.Action0;

/**
 * Posts a reply to a comment (reply type 1, a reply to a comment) and tells the view how it went.
 */
public class ReplayPresenter implements ReplayContract.Presenter {

    private static final int REPLY_TYPE_COMMENT = 1;

    private final ReplayContract.View view;

    public ReplayPresenter(ReplayContract.View view) {
        this.view = view;
    }

    @Override
    public void replyComment(int commentId, long itemId, String content, final boolean showDialog) {
        // The itemId goes first and commentId is widened to long for the API. The presenter itself
        // never changes the reply type.
        ShopApi.getInstance().replyComment(itemId, (long) commentId, REPLY_TYPE_COMMENT, content, new Action0() {
            @Override
            public void call() {
                if (showDialog) {
                    view.onCommitStart();
                }
            }
        }, new HttpSubscriber<CommentModel>() {
            @Override
            public void onSuccess(CommentModel result) {
                view.dismissDialog();
                // The view gets the posted comment's text, or null when the response has no body.
                view.onReplySuccess(result != null ? result.getComment_content() : null);
            }

            @Override
            public void onApiError(int type, int errorCode, String error) {
                view.dismissDialog();
                view.onReplyFailed(type, errorCode, error);
            }
        });
    }
}
