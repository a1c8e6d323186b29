/*
 * Pairs the hot-product screen with its loader. The view gets raw JSON strings through
 * showProducts, on top of whatever BaseView provides; the package-private presenter takes prepared
 * request parameters and a flag saying whether to show a loading dialog.
 */
package com.ixrilia.hs.ui.homepager.hot;

import com.alibaba.fastjson.JSONObject;
import com.ixrilia.hs.base.BaseView;

public class HotProductContract {
    public interface View2 extends BaseView {
        void showProducts(String data);
    }

    interface Presenter {
        void load(JSONObject params, boolean showLoading);
    }
}
