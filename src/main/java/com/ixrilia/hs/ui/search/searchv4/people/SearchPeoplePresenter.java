/*
 * Runs the people-search network calls through ShopApi and hands each outcome to the view. For
 * follow and unfollow, the Action0 given to ShopApi shows the loading dialog, and both success and
 * error dismiss it. On success they pass the user id, row position and state back unchanged so the
 * view can update that row. Search passes an empty Action0, dismisses the dialog on both outcomes,
 * and forwards either the result or the error.
 */
package com.ixrilia.hs.ui.search.searchv4.people;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.search.searchv4.model.SearchUserPeopleModel;

import rx.functions.Action0;

public class SearchPeoplePresenter implements SearchPeopleContract.PeopleActions {

    /**
     * Callbacks call the view directly, and the fragment's own methods check whether it is still
     * attached.
     */
    private SearchPeopleContract.PeopleView view;

    public SearchPeoplePresenter(SearchPeopleContract.PeopleView view) {
        this.view = view;
    }

    @Override
    public void unfollow(final long userId, final int position, final int followState) {
        ShopApi.getInstance().unfollowUser(userId, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int status, int code, String msg) {
                // On error the dialog is closed, but the row keeps its state because onUnfollowed
                // is not called.
                view.dismissDialog();
            }

            @Override
            public void onSuccess(String body) {
                view.dismissDialog();
                view.onUnfollowed(userId, position, followState);
            }
        });
    }

    @Override
    public void follow(final long userId, final int position, final int followState) {
        ShopApi.getInstance().followUser(userId, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int status, int code, String msg) {
                view.dismissDialog();

            }

            @Override
            public void onSuccess(String body) {
                view.dismissDialog();
                view.onFollowed(userId, position, followState);
            }
        });
    }

    @Override
    public void search(String keyword, int page, int pageSize) {
        // The empty start action leaves loading feedback to the fragment's footer.
        ShopApi.getInstance().searchUsers(keyword, page, pageSize, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<SearchUserPeopleModel>() {
            @Override
            public void onApiError(int status, int code, String msg) {

                view.dismissDialog();
                view.showErrorMessage(status, code, msg);
            }

            @Override
            public void onSuccess(SearchUserPeopleModel body) {
                view.dismissDialog();
                view.showSearchResult(body);
            }
        });
    }
}
