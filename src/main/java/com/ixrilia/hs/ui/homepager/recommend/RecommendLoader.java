/*
 * Runs recommend-screen network calls through ShopApi and reports the results to the view.
 * submitRequest takes parameters built by buildHomeRequest or buildNewGoodsRequest, which share
 * one paging shape, and passes the raw reply to onSubmitSuccess. deleteItem and clearItem show a
 * loading dialog at start and dismiss it on either outcome. follow and unfollow show no dialog and
 * forward only success.
 */
package com.ixrilia.hs.ui.homepager.recommend;

import com.alibaba.fastjson.JSONObject;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class RecommendLoader implements RecommendContract.Presenter {
    private RecommendContract.View2 view;

    public RecommendLoader(RecommendContract.View2 view) {
        this.view = view;
    }

    /**
     * The start action is empty, so no dialog is opened here, but both outcomes still call
     * dismissDialog.
     */
    @Override
    public void submitRequest(JSONObject params) {
        ShopApi.getInstance().getHomepageModules(params, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int state, String message) {
                view.dismissDialog();
                // Forwards the code and message but passes the fixed state 112 in place of the
                // state it receives.
                view.showErrorMessage(code, 112, message);
            }

            @Override
            public void onSuccess(String data) {
                view.dismissDialog();
                view.onSubmitSuccess(data);
            }
        });
    }

    /**
     * Same nested paging shape as the hot loader: {"param":{"num":perPage,"page":page}}.
     */
    private JSONObject buildPageParam(int page, int perPage) {
        JSONObject param = new JSONObject();
        param.put("num", perPage);
        param.put("page", page);

        JSONObject pageParam = new JSONObject();
        pageParam.put("param", param);

        return pageParam;
    }

    /**
     * The first-page request for cid 1 puts four module keys with empty values and only
     * HomepageNewGoods with paging, e.g. perPage 20 gives {"param":{"num":20,"page":1}} under that
     * key.
     */
    public JSONObject buildHomeRequest(int perPage) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cid", 1);

        jsonObject.put("HomepageBanner", "");
        jsonObject.put("HomepageAdvertisement", "");
        jsonObject.put("HomepageFeature", "");
        jsonObject.put("HomepageFourGrid", "");

        JSONObject pageParam = buildPageParam(1, perPage);
        jsonObject.put("HomepageNewGoods", pageParam);

        return jsonObject;
    }

    /**
     * Load-more request containing only the new-goods module at the given page.
     */
    public JSONObject buildNewGoodsRequest(int page, int perPage) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cid", 1);

        JSONObject pageParam = buildPageParam(page, perPage);
        jsonObject.put("HomepageNewGoods", pageParam);

        return jsonObject;
    }

    /**
     * Shows loading when the request starts; the success callback ignores the response body.
     */
    @Override
    public void deleteItem(long goodsId) {
        ShopApi.getInstance().deleteItem(goodsId, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int state, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, state, message);
            }

            @Override
            public void onSuccess(String data) {
                view.dismissDialog();
                view.onDeleteSuccess();
            }
        });
    }

    /**
     * Calls followUser with id, and on success passes s and id back to the view exactly as given.
     */
    @Override
    public void follow(final long id, final String s) {
        ShopApi.getInstance().followUser(id, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int state, String message) {

            }

            @Override
            public void onSuccess(String data) {
                view.onFollowSuccess(s, id);
            }
        });
    }

    /**
     * Same flow as follow, but through unfollowUser and onUnfollowSuccess.
     */
    @Override
    public void unfollow(final long id, final String s) {
        ShopApi.getInstance().unfollowUser(id, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int state, String message) {

            }

            @Override
            public void onSuccess(String data) {
                view.onUnfollowSuccess(s, id);
            }
        });
    }

    /**
     * Same dialog handling as deleteItem, ending in onClearSuccess.
     */
    @Override
    public void clearItem(long goodsId) {
        ShopApi.getInstance().clearItem(goodsId, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int state, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, state, message);
            }

            @Override
            public void onSuccess(String data) {
                view.dismissDialog();
                view.onClearSuccess();
            }
        });
    }
}
