/*
 * Turns each presenter call into a single ApiService request through the shared request helper.
 * That helper casts the observable to an HttpResult stream, applies HttpEngine's start and result
 * transformers, and subscribes the given HttpSubscriber. Page loads share pageSubscriber, which
 * closes the dialog and passes the result and its fromApi flag to onUserInfoLoaded. Several
 * requests have empty error handlers, so their callbacks run only on success. notifyUserBlocked is
 * the only method that works on the local cache instead of the network.
 */
package com.ixrilia.hs.ui.publish.progress;

import com.common.ui.cache.CacheKeyBuilder;
import com.common.ui.utils.FileUtil;
import com.ixrilia.hs.base.AppApplication;
import com.ixrilia.hs.net.HttpEngine;
import com.ixrilia.hs.net.api.ApiService;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.event.progress.ProfileContract;
import com.ixrilia.hs.ui.mine.StatusModel;
import com.ixrilia.hs.ui.seller.personal.news.model.SellerStoreInfoModel;
import com.ixrilia.hs.ui.user.blacklist.BlackListModel;
import com.ixrilia.hs.util.PreferenceHelper;

import rx.Observable;
import rx.functions.Action0;

/**
 * Presenter of the social card and the user page: every request goes through HttpEngine and its
 * answer to the matching ProfileCallback method. Failed page loads go to onSocialInfoUpdated with
 * the server's code, so the page can release its loading state.
 */
public class ProfilePresenter implements ProfileContract.Presenter {

    private final ProfileContract.ProfileCallback callback;
    /**
     * The shared engine, used both to build the ApiService and for the transformers in request.
     */
    private final HttpEngine netClient = HttpEngine.getInstance();

    public ProfilePresenter(ProfileContract.ProfileCallback callback) {
        this.callback = callback;
    }

    /**
     * Asks the engine for a service on every call; this class keeps no service of its own.
     */
    private ApiService api() {
        return netClient.createService(ApiService.class);
    }

    /**
     * The unchecked cast needs every observable passed in to emit HttpResult of T, and a mismatch
     * is not caught at compile time. The start action is empty, so nothing extra happens on
     * subscribe.
     */
    @SuppressWarnings("unchecked")
    private <T> void request(Observable<?> observable, HttpSubscriber<T> subscriber) {
        ((Observable<com.ixrilia.hs.net.callback.HttpResult<T>>) observable).compose(netClient.onStart(new Action0() {
            @Override
            public void call() {
            }
        })).compose(netClient.<T>resultTransformer()).subscribe(subscriber);
    }

    /**
     * Passes fromApi through unchanged to onUserInfoLoaded.
     */
    private HttpSubscriber<SellerStoreInfoModel> pageSubscriber(final boolean fromApi) {
        return new HttpSubscriber<SellerStoreInfoModel>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
                callback.dismissDialog();
                // The error code fills both of the first two parameters.
                callback.onSocialInfoUpdated(errorCode, errorCode, error);
            }

            @Override
            public void onSuccess(SellerStoreInfoModel result) {
                callback.dismissDialog();
                callback.onUserInfoLoaded(result, fromApi);
            }
        };
    }

    @Override
    public void loadUserInfo(long userId, boolean fromApi, boolean showLoading) {
        request(api().getShopBaseInfo(userId), pageSubscriber(fromApi));
    }

    @Override
    public void loadNextCard(boolean showLoading) {
        // Results of the next-card request always report fromApi as true.
        request(api().getSocialCard(), pageSubscriber(true));
    }

    @Override
    public void skipUser(long userId, boolean showLoading) {
        // A successful skip is reported through onFollowSuccess, and a failure goes to
        // onSocialInfoUpdated, as for page loads.
        request(api().releaseFellowUser(userId), new HttpSubscriber<String>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
                callback.onSocialInfoUpdated(errorCode, errorCode, error);
            }

            @Override
            public void onSuccess(String result) {
                callback.onFollowSuccess(result);
            }
        });
    }

    @Override
    public void followUser(long userId, int type, boolean showLoading) {
        request(api().fellowUser(userId, type), new HttpSubscriber<String>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
                callback.onSocialInfoUpdated(errorCode, errorCode, error);
            }

            @Override
            public void onSuccess(String result) {
                // On success the server's string goes to onEntanglementResult.
                callback.onEntanglementResult(result);
            }
        });
    }

    @Override
    public void cancelFollow(long userId) {
        // The error handler is empty, so a failure runs no callback and the caller's state stays
        // as it was.
        request(api().unfollowUser(userId), new HttpSubscriber<String>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
            }

            @Override
            public void onSuccess(String result) {
                callback.onFollowCancelled(result);
            }
        });
    }

    /**
     * The blocked user must not come back from the card cache: a cached card of that user is
     * dropped.
     */
    @Override
    public void notifyUserBlocked(long userId) {
        // The cache key is built from the signed-in user's id, not the blocked user's.
        String key = CacheKeyBuilder.userInfoKey(PreferenceHelper.getUserId());
        String cached = FileUtil.readFileContent(AppApplication.getInstance(), key);
        // Matches the raw text "author": followed by the id. On a match, FileUtil writes an empty
        // string under the same key; with no file or no match the cache is left alone.
        if (cached != null && cached.contains("\"author\":" + userId)) {
            FileUtil.writeFile(AppApplication.getInstance(), key, "", true);
        }
    }

    @Override
    public void loadBlackListStatus(long userId) {
        // onBlackListStatusLoaded runs only on success; errors are dropped.
        request(api().getUserBlockStatus(userId), new HttpSubscriber<BlackListModel>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
            }

            @Override
            public void onSuccess(BlackListModel result) {
                callback.onBlackListStatusLoaded(result);
            }
        });
    }

    @Override
    public void addToBlackList(long userId) {
        // As with the status request, only success reaches the callback.
        request(api().setBlockUser(userId), new HttpSubscriber<String>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
            }

            @Override
            public void onSuccess(String result) {
                callback.onBlackListAdded(result);
            }
        });
    }

    @Override
    public void removeFromBlackList(long userId) {
        request(api().relieveBlockUser(userId), new HttpSubscriber<String>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
            }

            @Override
            public void onSuccess(String result) {
                callback.onRemoveBlackSuccess(result);
            }
        });
    }

    @Override
    public void loadUserStatus() {
        // Only success reaches onStatusLoaded.
        request(api().getSocialUserStatus(), new HttpSubscriber<StatusModel>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
            }

            @Override
            public void onSuccess(StatusModel result) {
                callback.onStatusLoaded(result);
            }
        });
    }

    @Override
    public void loadSocialStatus() {
        request(api().getSocialStatus(), new HttpSubscriber<String>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
            }

            @Override
            public void onSuccess(String result) {
                callback.onSocialStatusReceived(result);
            }
        });
    }

    @Override
    public void loadSearchStatus() {
        request(api().getSocialSearchStatus(), new HttpSubscriber<String>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
            }

            @Override
            public void onSuccess(String result) {
                // The second argument is always false for this request.
                callback.onSearchStatusLoaded(result, false);
            }
        });
    }
}
