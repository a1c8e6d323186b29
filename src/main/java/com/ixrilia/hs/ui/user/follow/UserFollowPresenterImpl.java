/*
 * Turns the follow screens' requests into ShopApi calls and reports the results to the
 * UserFollowView given to the constructor. Each call passes an Action0 that shows the loading
 * dialog: always for follows and unfollows, and only when isFirst for list loads. The paired
 * HttpSubscriber dismisses the dialog on both success and error. Position and source arguments
 * play no part in the request; they come back unchanged in the success callback so the view can
 * find the row and the list to update.
 */
package com.ixrilia.hs.ui.user.follow;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import java.util.List;

import rx.functions.Action0;

public class UserFollowPresenterImpl implements UserFollowContract.UserFollowPresenter{

    private UserFollowContract.UserFollowView view;

    public UserFollowPresenterImpl(UserFollowContract.UserFollowView view) {
        this.view = view;
    }

    @Override
    public void loadUserList(long userId, int page, int pageSize, final boolean isFirst) {
        // Results go to onUserListLoaded, the same callback that loadUsersByAuthor uses, so the
        // view cannot tell the two apart by callback.
        ShopApi.getInstance().getUserFollowList(userId, 0, page, pageSize,
                new Action0() {
                    @Override
                    public void call() {
                        if (isFirst) {
                            view.showLoading();
                        }
                    }
                }, new HttpSubscriber<List<UserFollowPeopleListModel>>() {
                    @Override
                    public void onApiError(int code, int errCode, String error) {
                        view.dismissDialog();
                    }

                    @Override
                    public void onSuccess(List<UserFollowPeopleListModel> modelList) {
                        view.dismissDialog();
                        view.onUserListLoaded(modelList);
                    }
                });
    }


    @Override
    public void loadRecommend(final boolean isFirst) {
        ShopApi.getInstance().getRecommendFollowList(new Action0() {
            @Override
            public void call() {
                if(isFirst){
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<List<UserFollowPeopleListModel>>() {
            @Override
            public void onApiError(int code, int errCode, String error) {
                view.dismissDialog();
            }

            @Override
            public void onSuccess(List<UserFollowPeopleListModel> modelList) {
                view.dismissDialog();
                view.onRecommendListLoaded(modelList);
            }
        });
    }

    @Override
    public void loadFollowPage(int page, int pageSize,final boolean isFirst) {
        ShopApi.getInstance().getFollowList(page, pageSize, new Action0() {
            @Override
            public void call() {
                if(isFirst){
                    view.showLoading();
                }

            }
        }, new HttpSubscriber<UserFollowModel>() {
            @Override
            public void onApiError(int code, int errCode, String error) {
                // Of all the calls here, only loading a follow page passes errors on to the view;
                // the others just close the dialog.
                view.dismissDialog();
                view.showErrorMessage(code, errCode, error);
            }

            @Override
            public void onSuccess(UserFollowModel data) {
                view.dismissDialog();
                view.onFollowListLoaded(data);
            }
        });
    }

    @Override
    public void unfollowAuthor(final long authorId, final int pos, final int recommend) {
        ShopApi.getInstance().unfollowAuthor(authorId, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int errCode, String error) {
                view.dismissDialog();
            }

            @Override
            public void onSuccess(String s) {
                view.dismissDialog();
                // authorId, pos and recommend are captured from the call and echoed back, so the
                // view can update the right row in the right list.
                view.onUnfollowSuccess(authorId, pos, recommend);
            }
        });
    }

    @Override
    public void followAuthor(final long authorId, final int pos, final int recommend) {
        ShopApi.getInstance().followAuthor(authorId, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int errCode, String error) {
                view.dismissDialog();
            }

            @Override
            public void onSuccess(String s) {
                view.dismissDialog();
                view.onFollowSuccess(authorId, pos, recommend);
            }
        });
    }

    @Override
    public void followAll(List<Long> authorIds) {
        // Follows every id in one request. The result string is passed to the view untouched.
        ShopApi.getInstance().followAuthors(authorIds, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int errCode, String error) {
                view.dismissDialog();
            }

            @Override
            public void onSuccess(String data) {
                view.dismissDialog();
                view.onBatchFollowSuccess(data);
            }
        });
    }


/*
    * 获取关注详情
    * */

    @Override
    public void loadUsersByAuthor(final long authorId,final int page,final int pageSize,final boolean isFirst) {
        // Loads one page of the users linked to the given author; results arrive through
        // onUserListLoaded.
        ShopApi.getInstance().getAuthorFollowUsers(authorId,page,pageSize, new Action0() {
            @Override
            public void call() {
                if(isFirst) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<List<UserFollowPeopleListModel>>() {
            @Override
            public void onApiError(int code, int errCode, String error) {
                view.dismissDialog();
            }

            @Override
            public void onSuccess(List<UserFollowPeopleListModel> data) {
                view.dismissDialog();
                view.onUserListLoaded(data);
            }
        });
    }
}
