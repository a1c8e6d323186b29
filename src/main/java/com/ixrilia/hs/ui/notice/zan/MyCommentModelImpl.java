/*
 * Turns the contract's load and mark-read requests into ShopApi calls. Each call gets a start
 * action that may show loading, and a subscriber that reports back to the view. The three list
 * loads share one subscriber shape: dismiss the dialog, then call showComments or
 * showErrorMessage. The view given to the constructor is held for every pending request.
 */
package com.ixrilia.hs.ui.notice.zan;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.notice.mycomment.MyCommentModel;

import java.util.List;

import rx.functions.Action0;

/**
 * Presenter of the notice lists: comments on my posts, replies to my comments, likes, and marking
 * notices read. Every result goes to the view given to the constructor.
 */
public class MyCommentModelImpl implements MyCommentContract.Presenter2 {

    private final MyCommentContract.View2 view;

    public MyCommentModelImpl(MyCommentContract.View2 view) {
        this.view = view;
    }

    /**
     * Passed to ShopApi as each request's start action. It shows loading only when showDialog is
     * true, while the subscribers call dismissDialog in every case.
     */
    private Action0 onStart(final boolean showDialog) {
        return new Action0() {
            @Override
            public void call() {
                if (showDialog) {
                    view.showLoading();
                }
            }
        };
    }

    /**
     * A new subscriber per request, so concurrent loads each report their own page.
     */
    private HttpSubscriber<List<MyCommentModel>> listSubscriber() {
        return new HttpSubscriber<List<MyCommentModel>>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
                view.dismissDialog();
                view.showErrorMessage(type, errorCode, error);
            }

            @Override
            public void onSuccess(List<MyCommentModel> result) {
                view.dismissDialog();
                view.showComments(result);
            }
        };
    }

    @Override
    public void loadComments(int page, int size, int requestType, boolean showDialog) {
        // Sends requestType through to the server call.
        ShopApi.getInstance().getUserCommentList(page, size, requestType, onStart(showDialog), listSubscriber());
    }

    @Override
    public void loadReplies(int page, int size, int requestType, boolean showDialog) {
        // getMyCommentList takes only page and size, so requestType is not sent for replies.
        ShopApi.getInstance().getMyCommentList(page, size, onStart(showDialog), listSubscriber());
    }

    @Override
    public void loadZans(int page, int size, boolean showDialog) {
        // Always sends 1 as the third argument, whatever the caller asks.
        ShopApi.getInstance().getUserZanList(page, size, 1, onStart(showDialog), listSubscriber());
    }

    /** Marks the notices read; type says which list they belong to. */
    @Override
    public void deleteComments(int type, List<Integer> messageIds, boolean showDialog) {
        // On success the server's result string reaches showDeleteResult with true; on failure the
        // error text goes with false.
        ShopApi.getInstance().updateMessageStatus(type, messageIds, onStart(showDialog), new HttpSubscriber<String>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
                view.dismissDialog();
                view.showDeleteResult(error, false);
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                view.showDeleteResult(result, true);
            }
        });
    }
}
