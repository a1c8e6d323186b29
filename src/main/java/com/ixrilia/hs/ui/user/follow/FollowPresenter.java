/*
 * Fetches the follow list and the fans list one page at a time and reports each result to the
 * view. Both loaders follow the same path. On success the view is told the request is done and
 * then gets the page. On failure it gets onLoadError for type 2 only, then onError for every type.
 * onRequestDone is not called on failure, so the view must end any pending state in onError.
 */
package com.ixrilia.hs.ui.user.follow;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Actions;

/**
 * Loads the pages of the follow list and the fans list for UserFollowActivity.
 */
public class FollowPresenter {

    /**
     * Held for the presenter's whole life, and every callback writes to it.
     */
    private FollowContract.FollowFansView view;

    public FollowPresenter(FollowContract.FollowFansView view) {
        this.view = view;
    }

    public void loadFollowList(int page, int pageSize) {
        // No start action is passed (Actions.empty()), so nothing is shown when the request
        // begins.
        ShopApi.getInstance().getUserFellows(page, pageSize, Actions.empty(), new HttpSubscriber<UserFollowVo>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
                // Type 2 is a request that got no answer (see HttpSubscriber).
                if (type == 2) {
                    view.onLoadError();
                }
                view.onError(type, errorCode, error);
            }

            @Override
            public void onSuccess(UserFollowVo result) {
                // Done is reported before the list is handed over, so the view clears its loading
                // state first.
                view.onRequestDone();
                view.showFollowList(result);
            }
        });
    }

    /**
     * Works like loadFollowList, with the fans endpoint and result type.
     */
    public void loadFansList(int page, int pageSize) {
        ShopApi.getInstance().getUserFans(page, pageSize, Actions.empty(), new HttpSubscriber<UserFollowOrFansVo>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
                // Type 2 is a request that got no answer (see HttpSubscriber).
                if (type == 2) {
                    view.onLoadError();
                }
                view.onError(type, errorCode, error);
            }

            @Override
            public void onSuccess(UserFollowOrFansVo result) {
                view.onRequestDone();
                view.showFansList(result);
            }
        });
    }
}
