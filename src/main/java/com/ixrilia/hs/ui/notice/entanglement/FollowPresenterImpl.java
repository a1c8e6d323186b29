/*
 * Sends each follow-related request through the ShopApi singleton and turns the outcome into calls
 * on the one view given to the constructor. Every method passes two callbacks: an Action0 that may
 * show the loading dialog, and an HttpSubscriber whose onSuccess and onApiError first dismiss the
 * dialog and then forward the result or error. List loads end in showFollowList or
 * showFollowListPage, single follow changes in onFollowSuccess or onUnfollowSuccess, and batch
 * cancellation in showBatchResult. No state beyond the view reference is kept, so overlapping
 * requests report in whatever order their callbacks fire.
 */
package com.ixrilia.hs.ui.notice.entanglement;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.user.follow.UserFollowPeopleListModel;

import java.util.List;

import rx.functions.Action0;

public class FollowPresenterImpl implements FollowNoticeContract.FollowPresenter {

    /**
     * Held for the presenter's lifetime and never cleared here; every callback reaches the screen
     * through it.
     */
    private FollowNoticeContract.FollowView view;

    public FollowPresenterImpl(FollowNoticeContract.FollowView view) {
        this.view = view;
    }

    @Override
    public void loadFollowList(int page, int type, int pageSize, final boolean showLoading) {
        ShopApi.getInstance().getFollowList(page, type, pageSize,
                new Action0() {
                    @Override
                    public void call() {
                        // showLoading is declared final so this anonymous Action0 can capture it.
                        if (showLoading) view.showLoading();
                    }
                },
                new HttpSubscriber<List<UserFollowPeopleListModel>>() {
                    @Override
                    public void onApiError(int errorCode, int httpCode, String msg) {
                        view.dismissDialog();
                        view.showErrorMessage(errorCode, httpCode, msg);
                    }

                    @Override
                    public void onSuccess(List<UserFollowPeopleListModel> userFollowChannelModelList) {
                        view.dismissDialog();
                        view.showFollowList(userFollowChannelModelList, true);
                    }
                });
    }

    @Override
    public void loadFollowListPage(int page, int type, int pageSize, final boolean showLoading, final boolean append) {
        ShopApi.getInstance().getFollowListPage(page, type, pageSize,
                new Action0() {
                    @Override
                    public void call() {
                        if (showLoading) view.showLoading();
                    }
                },
                new HttpSubscriber<List<UserFollowPeopleListModel>>() {
                    @Override
                    public void onSuccess(List<UserFollowPeopleListModel> userFollowChannelModelList) {
                        view.dismissDialog();
                        view.showFollowListPage(userFollowChannelModelList, append);
                    }

                    @Override
                    public void onApiError(int errorCode, int httpCode, String msg) {
                        view.dismissDialog();
                        view.showErrorMessage(errorCode, httpCode, msg);
                    }
                });
    }

    @Override
    public void loadFollowRecommend(int page, int pageSize, final boolean showLoading) {
        ShopApi.getInstance().getFollowRecommend(null, 0, page, pageSize,
                new Action0() {
                    @Override
                    public void call() {
                        if (showLoading) view.showLoading();
                    }
                },
                new HttpSubscriber<List<UserFollowPeopleListModel>>() {
                    @Override
                    public void onApiError(int errorCode, int httpCode, String msg) {
                        view.dismissDialog();
                        view.showErrorMessage(errorCode, httpCode, msg);
                    }

                    @Override
                    public void onSuccess(List<UserFollowPeopleListModel> resultStr) {
                        view.dismissDialog();
                        view.showFollowList(resultStr, true);
                    }
                });
    }

    @Override
    public void followUser(final long userId, final int index) {
        ShopApi.getInstance().followUser(userId,
                new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                },
                new HttpSubscriber<String>() {
                    @Override
                    public void onSuccess(String o) {
                        view.dismissDialog();
                        view.onFollowSuccess(userId, index);
                    }

                    @Override
                    public void onApiError(int errorCode, int httpCode, String msg) {
                        view.dismissDialog();
                        view.showErrorMessage(errorCode, httpCode, msg);
                    }
                });
    }

    @Override
    public void loadFollowingOfUser(final long userId, int pageNo, int pageSize, final boolean showLoading) {

        ShopApi.getInstance().getUserFollowingList(userId, pageNo, pageSize,
                new Action0() {
                    @Override
                    public void call() {
                        if (showLoading) view.showLoading();
                    }
                },
                new HttpSubscriber<List<UserFollowPeopleListModel>>() {
                    @Override
                    public void onSuccess(List<UserFollowPeopleListModel> resultStr) {
                        view.dismissDialog();
                        view.showFollowList(resultStr, true);
                    }

                    @Override
                    public void onApiError(int errorCode, int httpCode, String msg) {
                        view.dismissDialog();
                        view.showErrorMessage(errorCode, httpCode, msg);
                    }
                });
    }

    @Override
    public void unfollowUser(final long id, final int position) {

        ShopApi.getInstance().unfollowUser(id,
                new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                },
                new HttpSubscriber<String>() {
                    @Override
                    public void onSuccess(String o) {
                        view.dismissDialog();
                        view.onUnfollowSuccess(id, position);
                    }

                    @Override
                    public void onApiError(int errorCode, int httpCode, String msg) {
                        view.dismissDialog();
                    }
                });
    }

    @Override
    public void batchCancelFollow(List<Long> idStrs, final boolean refresh) {
        ShopApi.getInstance().batchCancelFollow(idStrs,
                new Action0() {
                    @Override
                    public void call() {
                        // no loading indicator for this request
                    }
                },
                new HttpSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) {
                        view.dismissDialog();
                        view.showBatchResult(s, refresh);
                    }

                    @Override
                    public void onApiError(int errorCode, int httpCode, String msg) {
                        view.dismissDialog();
                        view.showErrorMessage(errorCode, 111, msg);
                    }
                });
    }
}
