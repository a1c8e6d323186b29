/*
 * Presenter for the notice screens: each NoticeContract callback starts one ShopApi request and
 * routes the result to the NoticeView given at construction. Every request passes a start lambda
 * plus an HttpSubscriber; where a loading dialog appears it is shown from that lambda, and most
 * outcomes call dismissDialog before handing data or an error to the view. The presenter keeps no
 * state besides the view, so it imposes no order on these calls and each response is delivered on
 * its own.
 */
package com.ixrilia.hs.ui.notice;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.notice.mycomment.MyCommentModel;
import com.ixrilia.hs.ui.user.follow.UserFollowPeopleListModel;
import com.ixrilia.hs.util.PreferenceHelper;

import java.util.HashMap;
import java.util.List;

public class NoticeListPresenter implements NoticeContract.NoticeCallback{

    /**
     * The only state; set once in the constructor, and only onStart checks it for null before use.
     */
    private NoticeContract.NoticeView view;

    public NoticeListPresenter(NoticeContract.NoticeView view) {
        this.view = view;
    }


    @Override
    public void onPageLoaded(int type, int page, int pageSize, boolean isShowDialog) {
        // The start lambda is empty, so this request shows no loading dialog itself; both outcomes
        // call dismissDialog.
        ShopApi.getInstance().getCommentList(type, page, pageSize, () -> {

        }, new HttpSubscriber<List<MyCommentModel>>() {

            @Override
            public void onSuccess(List<MyCommentModel> myCommentModels) {
                view.dismissDialog();
                view.showCommentList(myCommentModels);
            }

            // Errors only hide the dialog; the view gets no message for a failed page load.
            @Override
            public void onApiError(int code, int subCode,String message) {
                view.dismissDialog();
            }
        });
    }


    @Override
    public void onDeleted(long id) {
        // The result string of a successful delete goes to showError; a failed delete reaches the
        // view not at all.
        ShopApi.getInstance().deleteComment(id, () -> {

        }, new HttpSubscriber<String>() {
            @Override
            public void onSuccess(String o) {
                view.showError(o);
            }

            @Override
            public void onApiError(int code, int subCode,String message) {

            }
        });
    }

    @Override
    public void onRefreshed(int page, int pageSize, int type, boolean isShowDialog) {
        // Parameter order here is page, pageSize, type, unlike onPageLoaded's type, page,
        // pageSize; callers must keep each order.
        ShopApi.getInstance().refreshCommentList(page, pageSize, type, () -> {

        }, new HttpSubscriber<List<MyCommentModel>>() {
            @Override
            public void onApiError(int code, int subCode,String message) {
                view.dismissDialog();
            }

            @Override
            public void onSuccess(List<MyCommentModel> data) {
                view.dismissDialog();
                view.showCommentList(data);
            }

        });
    }



    /**
     * Does nothing; the view gets no call when the list is empty.
     */
    @Override
    public void onEmpty() {

    }

    @Override
    public void onLoadingChanged(boolean isShowDialog) {
        // The loading dialog is shown from the start lambda only when isShowDialog is true, yet
        // both outcomes call dismissDialog.
        ShopApi.getInstance().getHeaderList(() -> {
            if (isShowDialog){
                view.showLoading();
            }
        }, new HttpSubscriber<List<HeaderModel>>() {
            @Override
            public void onApiError(int code, int subCode,String message) {
                view.dismissDialog();
                view.showErrorMessage(code,subCode,message);
            }

            @Override
            public void onSuccess(List<HeaderModel> headerModels) {
                view.dismissDialog();
                view.showHeaderList(headerModels);
            }

        });
    }

    @Override
    public void onTagsLoaded(List<String> sourceIds) {
        // A null or empty id list skips the request entirely, so no loading dialog is shown and
        // the view gets no call.
        if (sourceIds != null && sourceIds.size() != 0){
            // Unlike the other requests, this one always shows the loading dialog, with no
            // isShowDialog check.
            ShopApi.getInstance().getConversations(sourceIds, () -> view.showLoading(), new HttpSubscriber<HashMap<String, ConversationModel>>() {
                @Override
                public void onApiError(int code, int subCode,String message) {
                    view.dismissDialog();
                    view.showErrorMessage(code,subCode,message);
                }

                @Override
                public void onSuccess(HashMap<String, ConversationModel> data) {
                    view.dismissDialog();
                    view.showConversations(data);
                }
            });
        }
    }

    @Override
    public void onItemUpdated(long sourceId, int destUserId, int requestType, int commentType, boolean isShowDialog) {
        // On success the returned list is not forwarded; the view gets showCommentList with null.
        ShopApi.getInstance().updateItem(sourceId, destUserId, requestType, commentType, () -> {
            if (isShowDialog){
                view.showLoading();
            }
        }, new HttpSubscriber<List<UserFollowPeopleListModel>>() {

            @Override
            public void onApiError(int code, int subCode,String message) {
                view.dismissDialog();
                view.showErrorMessage(code,subCode,message);
            }

            @Override
            public void onSuccess(List<UserFollowPeopleListModel> data) {
                view.dismissDialog();
                view.showCommentList(null);
            }
        });
    }

    @Override
    public void onStart() {
        System.currentTimeMillis();
        // The first argument is a fixed 0 and the count a fixed 20; the two middle values are read
        // from PreferenceHelper on each call.
        ShopApi.getInstance().getMessageList(0, PreferenceHelper.getFollowLastTime(), PreferenceHelper.getFollowSingleLastTime(), 20, () -> {

        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int subCode,String message) {

            }

            @Override
            public void onSuccess(String o) {
                // The only null check on view in this presenter.
                if (view != null)
                    view.showMessage(o);
            }
        });
    }

    @Override
    public void onFinish() {
        // Only a failure reaches the view; a successful response is ignored.
        ShopApi.getInstance().getNoticeStatus(() -> {

        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int subCode,String message) {
                view.showErrorMessage(code,subCode,message);
            }

            @Override
            public void onSuccess(String s) {}
        });
    }


}
