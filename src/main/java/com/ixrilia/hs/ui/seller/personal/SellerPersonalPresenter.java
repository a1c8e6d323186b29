/*
 * Sends the old seller page's requests through ApiClient and ShopApi and turns each reply into
 * MineView calls. Each request passes a start action and an HttpSubscriber. Only loadUserInfo can
 * show loading and calls hideLoading; the category, follow and unfollow requests use an empty
 * start action and report straight to the view.
 */
package com.ixrilia.hs.ui.seller.personal;

import com.ixrilia.hs.net.api.ApiClient;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.store_category.StoreCategoryVo;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Actions;

/**
 * Loads the old seller page's info and store categories, and follows / unfollows the seller.
 */
public class SellerPersonalPresenter {

    private SellerPersonalContract.MineView view;

    public SellerPersonalPresenter(SellerPersonalContract.MineView view) {
        this.view = view;
    }

    /** showLoading: the loading dialog shows while the info loads. */
    public void loadUserInfo(String userId, final boolean showLoading) {
        ApiClient.getInstance().getSellerPersonalInfo(userId, new Action0() {
            @Override
            public void call() {
                // Runs as the request starts. When showLoading is false no dialog opens, yet
                // hideLoading is still called on both outcomes.
                if (showLoading) {
                    view.onRequestStart();
                }
            }
        }, new HttpSubscriber<SellerPersonalInfoModel>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
                // The subscriber receives (type, errorCode), but the view takes (code, errorType),
                // so the order is swapped here.
                view.hideLoading();
                view.onLoadError(errorCode, type, error);
            }

            @Override
            public void onSuccess(SellerPersonalInfoModel result) {
                view.hideLoading();
                view.showSellerInfo(result);
            }
        });
    }

    /** status 1: only the categories that are on show. */
    public void loadStoreCategories(long userId, int status) {
        ApiClient.getInstance().getStoreCategories(userId, status, Actions.empty(), new HttpSubscriber<List<StoreCategoryVo>>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
                // A failed load reports null rather than an error, so the view must treat null as
                // no categories.
                view.showCategories(null);
            }

            @Override
            public void onSuccess(List<StoreCategoryVo> result) {
                view.showCategories(result);
            }
        });
    }

    public void follow(long userId) {
        ShopApi.getInstance().followUser(userId, Actions.empty(), new HttpSubscriber<String>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
                // Follow errors go to the same onLoadError as info loading. No loading state was
                // started, so nothing is hidden first.
                view.onLoadError(errorCode, type, error);
            }

            @Override
            public void onSuccess(String result) {
                view.onFollowSuccess(result);
            }
        });
    }

    public void cancelFollow(long userId) {
        ShopApi.getInstance().unfollowUser(userId, Actions.empty(), new HttpSubscriber<String>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
                view.onLoadError(errorCode, type, error);
            }

            @Override
            public void onSuccess(String result) {
                // The server's result string is passed on as the success message.
                view.onCancelFollowSuccess(result);
            }
        });
    }
}
