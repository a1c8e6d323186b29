/*
 * Turns contact-list requests into ShopApi calls and forwards every result to the FriendsView
 * given at construction. Each call passes ShopApi an Action0 and an HttpSubscriber; the Action0
 * only shows a loading indicator when asked to. On success the view's dialog is dismissed before
 * the data or the new favorite state is delivered. API errors go to showErrorMessage.
 */
package com.ixrilia.hs.ui.notice.contacts;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import java.util.List;

import rx.functions.Action0;

public class FriendsPresenter implements FriendsContract.FriendsInteractor {
    /**
     * Target of every callback; it is never checked for null.
     */
    private FriendsContract.FriendsView view;

    public FriendsPresenter(FriendsContract.FriendsView friendsView) {
        this.view = friendsView;
    }

    @Override
    public void loadMyFriends(int position, int row, int substitute, final boolean isShowLoading) {
        ShopApi.getInstance().fetchMyFriends(position, row, substitute, new Action0() {

            @Override
            public void call() {
                // The loading indicator is shown only when the caller passes isShowLoading true.
                if (isShowLoading)
                    view.showLoading();
            }
        }, new HttpSubscriber<MyFriendsModel>() {
            @Override
            public void onApiError(int code, int subCode, String msg) {
                // List errors pass code, subCode and message through unchanged.
                view.showErrorMessage(code, subCode, msg);
            }

            @Override
            public void onSuccess(MyFriendsModel model) {
                // The dialog is dismissed before the result is delivered, in every success path.
                view.dismissDialog();
                view.showMyFriends(model);

            }
        });
    }


    @Override
    public void favoriteFriend(Long guid) {
        // An empty Action0 is passed, so favoriting never shows the loading indicator.
        ShopApi.getInstance().favoriteFriend(guid, new Action0() {

            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int subCode, String msg) {
                // The fixed subCode 1111 replaces the one received; unfavorite uses 2222, so the
                // view can tell the two failures apart.
                view.showErrorMessage(code, 1111, msg);
            }

            @Override
            public void onSuccess(String model) {
                view.dismissDialog();
                // 1 means favorited, as FriendsView.onFavoriteUpdated documents.
                view.onFavoriteUpdated(1);
            }
        });
    }

    @Override
    public void searchFriends(String searchContent, int position, int row, int substitute, final boolean isShowLoading) {
            // Follows the same pattern as loadMyFriends, but delivers a plain list through
            // showFriends.
            ShopApi.getInstance().searchFriends(searchContent, position, row, substitute, new Action0() {

                @Override
                public void call() {
                    if (isShowLoading)
                        view.showLoading();
                }
            }, new HttpSubscriber<List<FriendsModel>>() {
                @Override
                public void onApiError(int code, int subCode, String msg) {
                    view.showErrorMessage(code, subCode, msg);

                }

                @Override
                public void onSuccess(List<FriendsModel> friendsModels) {
                    view.dismissDialog();
                    view.showFriends(friendsModels);
                }
            });
    }

    @Override
    public void unfavoriteFriend(Long guid) {
        ShopApi.getInstance().unfavoriteFriend(guid, new Action0() {

            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int subCode, String msg) {
                view.showErrorMessage(code, 2222, msg);
            }

            @Override
            public void onSuccess(String model) {
                view.dismissDialog();
                // 0 means the favorite was removed.
                view.onFavoriteUpdated(0);
            }
        });
    }
}
