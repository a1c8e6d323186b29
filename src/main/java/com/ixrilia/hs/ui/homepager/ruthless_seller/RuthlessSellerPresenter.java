/*
 * Runs the seller-screen requests through ShopApi and reports each result to the view. Every
 * request dismisses the loading dialog on both success and error. Page loads also forward errors
 * to showErrorMessage, while follow errors only close the dialog. The build methods create the
 * nested JSON request body for a page.
 */
package com.ixrilia.hs.ui.homepager.ruthless_seller;

import com.alibaba.fastjson.JSONObject;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

/**
 * 无情买手
 */
public class RuthlessSellerPresenter implements RuthlessSellerContract.SellerPresenter {
    private RuthlessSellerContract.SellerView view;

    public RuthlessSellerPresenter(RuthlessSellerContract.SellerView view) {
        this.view = view;
    }

    @Override
    public void requestSellers(JSONObject params, final boolean refresh) {
        ShopApi.getInstance().requestHomepageModules(params, new Action0() {
            @Override
            public void call() {
                if (refresh) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int type, int apiStatus, String msg) {
                view.dismissDialog();
                view.showErrorMessage(type, apiStatus, msg);
            }

            @Override
            public void onSuccess(String s) {
                view.dismissDialog();
                view.onSellersLoaded(s);
            }
        });
    }

    @Override
    public void follow(long id, final int position, boolean isSecret) {
        ShopApi.getInstance().followUser(id, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            // On error only the dialog is closed, so the row keeps its old follow state.
            @Override
            public void onApiError(int type, int apiStatus, String msg) {
                view.dismissDialog();
            }

            @Override
            public void onSuccess(String s) {
                view.dismissDialog();
                view.onFollowSuccess(s, position);
            }
        });
    }

    @Override
    public void unfollow(long author, final int position, boolean b) {
        ShopApi.getInstance().unfollowUser(author, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int type, int apiStatus, String msg) {
                view.dismissDialog();
            }

            // On success the row at position is marked unfollowed through the view.
            @Override
            public void onSuccess(String s) {
                view.dismissDialog();
                view.onUnfollowSuccess(s, position);
            }
        });

    }

    /**
     * The first argument is stored under "page" and the second under "num"; for example
     * buildPageParam(1, 5) gives {"param":{"num":5,"page":1}}.
     */
    private JSONObject buildPageParam(int num, int page) {
        JSONObject param = new JSONObject();
        param.put("num", page);
        param.put("page", num);
        JSONObject params = new JSONObject();
        params.put("param", param);
        return params;
    }

    /**
     * With size 5 the result is {"cid":2,"HomepageSellerList":{"param":{"num":5,"page":1}}}; the
     * response comes back under the same HomepageSellerList key.
     */
    public JSONObject buildFirstPage(int size) {
        JSONObject params = new JSONObject();

        params.put("cid", 2);
        params.put("HomepageSellerList", buildPageParam(1, size));
        return params;
    }

    /**
     * Same shape as buildFirstPage, but for the given page; buildPage(1, size) gives the same body
     * as buildFirstPage(size).
     */
    public JSONObject buildPage(int pageNum, int size) {
        JSONObject params = new JSONObject();

        params.put("cid", 2);
        params.put("HomepageSellerList", buildPageParam(pageNum, size));
        return params;
    }
}
