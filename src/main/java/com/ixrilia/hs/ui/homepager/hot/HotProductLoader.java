/*
 * Sends hot-product requests and routes the replies to the view. load hands the parameters to
 * ShopApi.getHomepageModules with a start action and a subscriber; the start action shows the
 * loading dialog only when asked. Both error and success dismiss the dialog before forwarding. The
 * build methods produce the parameter objects that load expects, all for cid 2.
 */
package com.ixrilia.hs.ui.homepager.hot;

import com.alibaba.fastjson.JSONObject;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class HotProductLoader implements HotProductContract.Presenter {
    private HotProductContract.View2 view;

    public HotProductLoader(HotProductContract.View2 view) {
        this.view = view;
    }

    @Override
    public void load(JSONObject params, final boolean showLoading) {
        // The Action0 passed first is the start hook; showLoading is captured as final so the
        // anonymous class can read it.
        ShopApi.getInstance().getHomepageModules(params, new Action0() {
            @Override
            public void call() {
                if (showLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<String>() {
            // The dialog is dismissed before the view reacts, so error display never overlaps a
            // spinner.
            @Override
            public void onApiError(int code, int state, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, state, message);
            }

            @Override
            public void onSuccess(String data) {
                view.dismissDialog();
                view.showProducts(data);
            }
        });
    }

    /**
     * Wraps paging as {"param":{"num":perPage,"page":page}}; every module request in this class
     * uses that shape.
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
     * Load-more request with the hottest module only, e.g. page 3 and 20 items gives
     * {"cid":2,"HomepageGoodsHottest":{"param":{"num":20,"page":3}}}.
     */
    public JSONObject buildHottestRequest(int page, int perPage) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cid", 2);

        JSONObject pageParam = buildPageParam(page, perPage);
        jsonObject.put("HomepageGoodsHottest", pageParam);

        return jsonObject;
    }

    /**
     * Asks for both modules in one call: ranking is fixed at page 1 with 10 items, and hottest is
     * page 1 with perPage items.
     */
    public JSONObject buildFirstPageRequest(int perPage) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cid", 2);

        jsonObject.put("HomepageGoodsRanking", buildPageParam(1, 10));

        JSONObject pageParam = buildPageParam(1, perPage);
        jsonObject.put("HomepageGoodsHottest", pageParam);

        return jsonObject;
    }
}
