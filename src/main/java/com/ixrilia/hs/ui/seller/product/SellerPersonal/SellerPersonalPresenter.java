/*
 * Turns four network calls into calls on the view: seller info, one page of the seller's products,
 * follow and unfollow. Each call passes the server's result straight to the matching view method.
 * Each call passes failures to view.onError, with the type, code and message unchanged. The
 * presenter keeps no state besides the view it was given.
 */
package com.ixrilia.hs.ui.seller.product.SellerPersonal;

import com.ixrilia.hs.net.api.ApiClient;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;
import rx.functions.Actions;

/**
 * Loads the seller's info and product pages for the seller profile page, and follows / unfollows
 * the seller.
 */
public class SellerPersonalPresenter {

    /**
     * Every loadProducts request asks for 20 items, whatever page is asked for.
     */
    private static final int PAGE_SIZE = 20;

    private SellerPersonalContract.View2 view;

    public SellerPersonalPresenter(SellerPersonalContract.View2 view) {
        this.view = view;
    }

    /** showLoading: the follow state is shown as loading while the info loads. */
    public void loadSellerInfo(long userId, final boolean showLoading) {
        // This Action0 runs as the request starts. hideFollowing is called on both outcomes, even
        // when showLoading was false and showFollowing never ran.
        ApiClient.getInstance().getSellerInfo(userId, new Action0() {
            @Override
            public void call() {
                if (showLoading) {
                    view.showFollowing();
                }
            }
        }, new HttpSubscriber<SellerPersonalInfoVo>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
                view.hideFollowing();
                view.onError(type, errorCode, error);
            }

            @Override
            public void onSuccess(SellerPersonalInfoVo result) {
                view.hideFollowing();
                view.showSellerInfo(result);
            }
        });
    }

    public void loadProducts(int page, long userId) {
        // page and userId go to getUserItems as given; Actions.empty() means no loading state is
        // shown for product pages.
        ApiClient.getInstance().getUserItems(userId, page, PAGE_SIZE, Actions.empty(), new HttpSubscriber<SellerPersonalProductInfoVo>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
                view.onError(type, errorCode, error);
            }

            @Override
            public void onSuccess(SellerPersonalProductInfoVo result) {
                view.showProducts(result);
            }
        });
    }

    public void follow(long userId) {
        // No loading state is shown for follow or unfollow; the String the server returns is
        // handed to the view as the success message.
        ShopApi.getInstance().followUser(userId, Actions.empty(), new HttpSubscriber<String>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
                view.onError(type, errorCode, error);
            }

            @Override
            public void onSuccess(String result) {
                view.onFollowSuccess(result);
            }
        });
    }

    public void unfollow(long userId) {
        ShopApi.getInstance().unfollowUser(userId, Actions.empty(), new HttpSubscriber<String>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
                view.onError(type, errorCode, error);
            }

            @Override
            public void onSuccess(String result) {
                view.onUnfollowSuccess(result);
            }
        });
    }
}
