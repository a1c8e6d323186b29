/*
 * Each action makes one request and turns the answer into a View2 callback. Most requests go
 * through ShopApi, while profile loading and friend deletion build an ApiService call composed
 * through HttpEngine. Both paths use the same do-nothing start action, so no loading state appears
 * when a request begins. Star and unstar share one subscriber factory that differs only in the
 * state reported on success. recordMessageSent is the only action that ends with onLoadFinished
 * alone, without dismissing the dialog.
 */
package com.ixrilia.hs.ui.notice.session;

import com.ixrilia.hs.net.HttpEngine;
import com.ixrilia.hs.net.api.ApiService;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.notice.contacts.FriendsModel;

import rx.functions.Action0;

/**
 * Friend actions of the chat screen: profile, star, blacklist, friend deletion and the offline
 * auto reply. Every answer dismisses the view's dialog before it is reported.
 */
public class FriendActionPresenter implements MessageContract.Presenter {

    /** Favorite type of a starred contact (a user). */
    private static final int FAVORITE_TYPE_USER = 4;
    /** Status handed to onFavoriteResult when a star change failed and must be undone. */
    private static final int STATUS_RESTORE = 1111;

    /**
     * This view is the only receiver of every result; the presenter holds it for its whole life.
     */
    private final MessageContract.View2 view;
    /**
     * Used as the onStart action of every request, so starting a request changes nothing on
     * screen.
     */
    private final Action0 noLoading = () -> {
    };

    public FriendActionPresenter(MessageContract.View2 view) {
        this.view = view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void requestFriendInfo(int userId) {
        HttpEngine engine = HttpEngine.getInstance();
        // onStart runs noLoading when the request starts. resultTransformer then unwraps the
        // response into a FriendsModel, and its raw generic use is why the unchecked warning is
        // suppressed.
        engine.createService(ApiService.class).getUserInfoById(userId).compose(engine.onStart(noLoading))
                .compose(engine.<FriendsModel>resultTransformer())
                .subscribe(new HttpSubscriber<FriendsModel>() {
                    @Override
                    public void onApiError(int type, int errorCode, String error) {
                        view.dismissDialog();
                        view.onLoadFailed(error);
                    }

                    @Override
                    public void onSuccess(FriendsModel result) {
                        view.dismissDialog();
                        view.onFriendInfoLoaded(result);
                    }
                });
    }

    /**
     * The partner's offline auto reply.
     */
    @Override
    public void requestOfflineReply(int userId) {
        ShopApi.getInstance().getOfflineReply(userId, noLoading, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
                view.dismissDialog();
                // A failure is reported as a null reply, so the view has a single callback to
                // handle either way.
                view.onOfflineReply(null);
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                view.onOfflineReply(result);
            }
        });
    }

    @Override
    public void addFavorite(long userId) {
        // On success the view is told the new state 1; removeFavorite below reports 0.
        ShopApi.getInstance().addFavorite(userId, FAVORITE_TYPE_USER, noLoading, favoriteSubscriber(1));
    }

    @Override
    public void removeFavorite(long userId) {
        ShopApi.getInstance().deleteFavorite(userId, FAVORITE_TYPE_USER, noLoading, favoriteSubscriber(0));
    }

    /**
     * newState is what the view shows after success. On failure the view gets the server's
     * errorCode and STATUS_RESTORE so it can undo the star change it already displayed.
     */
    private HttpSubscriber<String> favoriteSubscriber(final int newState) {
        return new HttpSubscriber<String>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
                view.dismissDialog();
                view.onFavoriteResult(errorCode, STATUS_RESTORE, error);
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                view.onFavoriteChanged(newState);
            }
        };
    }

    @Override
    public void addToBlacklist(long userId) {
        ShopApi.getInstance().blockUser(userId, 1, noLoading, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
                view.dismissDialog();
                view.onSaveFailed(error);
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                // Success passes null, not the server's text, unlike removeFromBlacklist, which
                // passes the result on.
                view.onAddBlacklistSuccess(null);
            }
        });
    }

    @Override
    public void removeFromBlacklist(long userId) {
        // The long id is narrowed to int, so ids above Integer.MAX_VALUE lose their high bits.
        ShopApi.getInstance().removeFromBlackList((int) userId, noLoading, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
                view.dismissDialog();
                view.onSaveFailed(error);
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                view.onRemoveBlacklistSuccess(result);
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void deleteFriend(String userId) {
        HttpEngine engine = HttpEngine.getInstance();
        // Long.parseLong throws NumberFormatException for a null or non-numeric id before any
        // request is made.
        engine.createService(ApiService.class).deleteUserInterrelation(Long.parseLong(userId)).compose(engine.onStart(noLoading))
                .compose(engine.<String>resultTransformer()).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
                view.dismissDialog();
                view.onSaveFailed(error);
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                view.onDeleteSuccess(result);
            }
        });
    }

    /**
     * Records the first message sent to userId as the read status of that relation; either way
     * the view's loading state ends.
     */
    @Override
    public void recordMessageSent(int userId, int type) {
        ShopApi.getInstance().setFellowReadStatus(userId, type, noLoading, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int errorCode, String error) {
                // Both outcomes only end loading; a failure is not reported to the view.
                view.onLoadFinished();
            }

            @Override
            public void onSuccess(String result) {
                view.onLoadFinished();
            }
        });
    }

    @Override
    public void sendRobotMessage(String fromAccount, String toAccount, String content, int isDefaultMessage) {
        ShopApi.getInstance().sendOfflineReply(fromAccount, toAccount, content, isDefaultMessage, noLoading, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
                view.dismissDialog();
                view.onSaveFailed(error);
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                // A sent auto reply is reported as onLoadFinished, and a failure as onSaveFailed.
                view.onLoadFinished();
            }
        });
    }
}
