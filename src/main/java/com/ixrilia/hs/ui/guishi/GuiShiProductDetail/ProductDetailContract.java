/*
 * Declares the detail screen's view callbacks and the two requests its presenter makes: load
 * detail and collect.
 */
package com.ixrilia.hs.ui.guishi.GuiShiProductDetail;

import com.ixrilia.hs.base.BaseView;

public class ProductDetailContract {

    interface DetailView extends BaseView {
        void showDetail(GuiShiProductDetailInfoVo detail);
        void onCollected();
    }

    interface DetailPresenter {
        void loadDetail(String itemId);
        void collect(String itemId);
    }
}
