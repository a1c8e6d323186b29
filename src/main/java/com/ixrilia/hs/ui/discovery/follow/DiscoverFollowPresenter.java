/*
 * Turns the discover feed page's actions into server calls and hands each answer back to the one
 * view it was built with, which is its only state. List loads pass a non-null list to onDataLoaded
 * or onRecommendLoaded and pass errors to onRequestError. Follow, report, not-like and delete
 * report through their own view methods, while likes and shares report nothing. Requests are not
 * tracked, so nothing stops overlapping calls, and answers reach the view in whatever order they
 * complete.
 */
package com.ixrilia.hs.ui.discovery.follow;

import com.alibaba.fastjson.JSON;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * Presenter of the discover feed. Each method sends one ShopApi request; the Action0 shows the
 * loading indicator when asked, and every outcome dismisses it before reporting to the view.
 */
public class DiscoverFollowPresenter {

    /**
     * These strings are the first argument to shareContent and are the only thing that tells
     * seller and buyer shares apart.
     */
    private static final String SHARE_TYPE_SELLER_SHOW = "seller_show";
    private static final String SHARE_TYPE_BUYER_SHOW = "buyer_show";

    private final DiscoverFollowContract.DiscoverFollowView view;

    public DiscoverFollowPresenter(DiscoverFollowContract.DiscoverFollowView view) {
        this.view = view;
    }

    /**
     * Builds the Action0 given to ShopApi. With false it does nothing, yet the matching subscriber
     * still calls dismissDialog, so the view must accept a dismiss when no dialog is open.
     */
    private Action0 loading(final boolean showDialog) {
        return () -> {
            if (showDialog) {
                view.showLoading();
            }
        };
    }

    public void loadFollowList(int page, int pageSize, boolean showDialog) {
        ShopApi.getInstance().getFollowUserShow(page, pageSize, loading(showDialog), new HttpSubscriber<List<DiscoveryFollowModel>>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
                view.dismissDialog();
                view.onRequestError(type, errorCode, error);
            }

            @Override
            public void onSuccess(List<DiscoveryFollowModel> result) {
                view.dismissDialog();
                // A null answer becomes an empty list, so onDataLoaded never receives null.
                view.onDataLoaded(result != null ? result : new ArrayList<>());
            }
        });
    }

    /**
     * The recommend answer is a JSON array of DiscoverFollowRecommendModel.
     */
    public void loadRecommendUsers(boolean showDialog) {
        ShopApi.getInstance().getFollowRecommend(loading(showDialog), new HttpSubscriber<String>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
                view.dismissDialog();
                view.onRequestError(type, errorCode, error);
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                List<DiscoverFollowRecommendModel> models = null;
                try {
                    // A null answer, or text that does not parse as an array of
                    // DiscoverFollowRecommendModel, ends as an empty list; a parse exception is
                    // only printed and never sent to onRequestError.
                    models = JSON.parseArray(result, DiscoverFollowRecommendModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                view.onRecommendLoaded(models != null ? models : new ArrayList<>());
            }
        });
    }

    /**
     * The current user's shows, paged by the last show id already shown (0 for the first page).
     */
    public void loadUserShows(int lastShowId, int pageSize, boolean showDialog) {
        // The user id is read from PreferenceHelper at call time, and the third argument is always
        // 1.
        ShopApi.getInstance().getShowList(PreferenceHelper.getUserId(), lastShowId, 1, pageSize, loading(showDialog), new HttpSubscriber<List<DiscoveryFollowModel>>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
                view.dismissDialog();
                view.onRequestError(type, errorCode, error);
            }

            @Override
            public void onSuccess(List<DiscoveryFollowModel> result) {
                view.dismissDialog();
                view.onDataLoaded(result != null ? result : new ArrayList<>());
            }
        });
    }

    /**
     * Seller and buyer likes call the same addShowZan and cancelShowZan with only the show id, so
     * each seller method sends the same request as its buyer twin.
     */
    public void likeSellerShow(int showId) {
        ShopApi.getInstance().addShowZan(showId, loading(false), silent());
    }

    public void unlikeSellerShow(int showId) {
        ShopApi.getInstance().cancelShowZan(showId, loading(false), silent());
    }

    public void likeBuyerShow(int showId) {
        ShopApi.getInstance().addShowZan(showId, loading(false), silent());
    }

    public void unlikeBuyerShow(int showId) {
        ShopApi.getInstance().cancelShowZan(showId, loading(false), silent());
    }

    public void shareSellerShow(int showId) {
        // The second shareContent argument is always null, and the int id is widened to long.
        ShopApi.getInstance().shareContent(SHARE_TYPE_SELLER_SHOW, null, (long) showId, loading(false), silent());
    }

    public void shareBuyerShow(int showId) {
        ShopApi.getInstance().shareContent(SHARE_TYPE_BUYER_SHOW, null, (long) showId, loading(false), silent());
    }

    public void reportShow(int type, final int showId, String reason) {
        ShopApi.getInstance().reportPost(type, showId, reason, loading(true), new HttpSubscriber<String>() {
            @Override
            public void onApiError(int errorType, int errorCode, String error) {
                view.dismissDialog();
                // The server's error type, code and text are dropped; the view learns only the
                // show id, as a String.
                view.onReportFailed(String.valueOf(showId));
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                view.onReportSuccess(String.valueOf(showId));
            }
        });
    }

    /**
     * follow true follows userId, false unfollows.
     */
    public void followUser(final long userId, final boolean follow) {
        // One subscriber serves both branches, so follow and unfollow report errors the same way
        // and differ only in which success method runs.
        HttpSubscriber<String> subscriber = followSubscriber(userId, follow);
        if (follow) {
            ShopApi.getInstance().followUser(userId, loading(false), subscriber);
        } else {
            ShopApi.getInstance().unfollowUser(userId, loading(false), subscriber);
        }
    }

    public void followAuthor(final long authorId, final boolean follow) {
        // Authors go through the same user endpoints, with no difference from followUser.
        followUser(authorId, follow);
    }

    private HttpSubscriber<String> followSubscriber(final long userId, final boolean follow) {
        return new HttpSubscriber<String>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
                view.dismissDialog();
                view.onRequestError(type, errorCode, error);
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                if (follow) {
                    // isFromSheet is always false when these calls come from this presenter.
                    view.onFollowSuccess(userId, false);
                } else {
                    view.onUnfollowSuccess(userId, false);
                }
            }
        };
    }

    /**
     * Marks a show as "not like" with the chosen reason; on success it leaves the feed.
     */
    public void notLikeShow(int objectId, final int showId, String reason, final int position) {
        // Shows the loading indicator, and objectId goes to submitReport ahead of the show id.
        ShopApi.getInstance().submitReport(objectId, showId, reason, loading(true), new HttpSubscriber<String>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
                view.dismissDialog();
                // The two outcomes take their ids in different orders: failure passes position
                // then showId, while success passes showId then position.
                view.onItemRemoveFailed(position, showId);
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                view.onItemRemoved(showId, position);
            }
        });
    }

    public void deleteShow(int showId, final int position) {
        ShopApi.getInstance().deleteShow(showId, loading(true), new HttpSubscriber<String>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
                view.dismissDialog();
                view.onRequestError(type, errorCode, error);
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                // The server's answer string is passed on as the message, together with the
                // caller's position unchanged.
                view.onDeleteSuccess(result, position);
            }
        });
    }

    private HttpSubscriber<String> silent() {
        // Only dismisses the dialog. The outcome, success or error, is not reported to the view,
        // so a failed like or share leaves the screen as the caller set it.
        return new HttpSubscriber<String>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
                view.dismissDialog();
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
            }
        };
    }
}
