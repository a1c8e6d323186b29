/*
 * Turns each page request into one network call and routes the answer to the single view given at
 * construction. loadPage and loadMore report through the first callback group (onShowLoading,
 * onHideLoading, onRequestFinished, showChannelContent, showMoreItems, onLoadError).
 * loadChannelModules and loadMoreResults report through the second group (onLoadStart,
 * onRequestFinish, onModulesLoaded, onResultLoaded, onError). Follow, unfollow and push switches
 * go out through ShopApi and ApiClient and tell the view only when they succeed. The class keeps
 * no state apart from the view.
 */
package com.ixrilia.hs.ui.homepager.recommend;

import com.ixrilia.hs.net.api.ApiClient;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.ResponseCallback;

import rx.functions.Action0;

/**
 * Loads a home channel (appv3/channels) and the further pages of its list module (appv3/modules)
 * and hands the raw JSON to the page.
 */
public class UserFollowModel implements UserFollowPresenter {
    /**
     * Every callback of every request goes to this one view, which is fixed at construction.
     */
    private UserFollowPresenter.UserFollowView view;

    public UserFollowModel(UserFollowPresenter.UserFollowView view) {
        this.view = view;
    }

    @Override
    public void loadPage(Integer channel, Integer random, Integer sub) {
        // The Action0 given to getChannels calls onShowLoading. Both outcomes call onHideLoading
        // and onRequestFinished before the payload or the error is delivered, so the loading state
        // is cleared however the request ends.
        ApiClient.getInstance().getChannels(channel, random, sub, new Action0() {
            @Override
            public void call() {
                view.onShowLoading();
            }
        }, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                view.onHideLoading();
                view.onRequestFinished();
                view.showChannelContent(data);
            }

            @Override
            public void onError(int type, int errorCode, String error) {
                view.onHideLoading();
                view.onRequestFinished();
                view.onLoadError(type, errorCode, error);
            }
        });
    }

    @Override
    public void loadMore(int page, int queryType, int size) {
        // The Action0 here is empty, so paging calls no start callback; success and error both
        // call onRequestFinished first.
        ApiClient.getInstance().getModules(page, queryType, size, new Action0() {
            @Override
            public void call() {
            }
        }, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                view.onRequestFinished();
                view.showMoreItems(data);
            }

            @Override
            public void onError(int type, int errorCode, String error) {
                view.onRequestFinished();
                view.onLoadError(type, errorCode, error);
            }
        });
    }

    @Override
    public void loadChannelModules(Integer channel, Integer page, Integer sub) {
        // Makes the same getChannels call as loadPage, with page in the position where loadPage
        // passes random. This path starts with onLoadStart, and on failure only onError is called,
        // without onRequestFinish.
        ApiClient.getInstance().getChannels(channel, page, sub, new Action0() {
            @Override
            public void call() {
                view.onLoadStart();
            }
        }, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                view.onRequestFinish();
                view.onModulesLoaded(data);
            }

            @Override
            public void onError(int type, int errorCode, String error) {
                view.onError(type, errorCode, error);
            }
        });
    }

    @Override
    public void loadMoreResults(int page, int queryType, int size) {
        ApiClient.getInstance().getModules(page, queryType, size, new Action0() {
            @Override
            public void call() {
            }
        }, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                view.onRequestFinish();
                view.onResultLoaded(data);
            }

            @Override
            public void onError(int type, int errorCode, String error) {
                view.onError(type, errorCode, error);
            }
        });
    }

    @Override
    public void follow(final long userId, final String pageDescription) {
        // userId and pageDescription are final so the anonymous callback can capture them, and
        // they are passed back unchanged to onFollowSuccess.
        ShopApi.getInstance().followUser(userId, new Action0() {
            @Override
            public void call() {
            }
        }, new ResponseCallback<String>() {
            // Only success is overridden, so the view hears nothing when the follow request fails.
            @Override
            public void onSuccess(String data) {
                view.onFollowSuccess(pageDescription, userId);
            }
        });
    }

    @Override
    public void cancelFollow(final long userId, final String pageDescription) {
        ShopApi.getInstance().unfollowUser(userId, new Action0() {
            @Override
            public void call() {
            }
        }, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                view.onCancelFollowSuccess(pageDescription, userId);
            }
        });
    }

    /** Turns the seller's new-goods push back on. */
    @Override
    public void openPush(long sellerId) {
        ApiClient.getInstance().allowGoodsPush(sellerId, new Action0() {
            @Override
            public void call() {
            }
        }, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                view.onPushEnabled();
            }
        });
    }

    @Override
    public void cancelPush(long sellerId) {
        // Mirrors openPush: the view hears only onPushDisabled, and only on success.
        ApiClient.getInstance().cancelGoodsPush(sellerId, new Action0() {
            @Override
            public void call() {
            }
        }, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                view.onPushDisabled();
            }
        });
    }
}
