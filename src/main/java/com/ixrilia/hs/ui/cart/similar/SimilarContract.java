/*
 * Pairs the request side and the callback side for the similar-goods screen: SimilarPresenter
 * implements SimilarModel, and FindSimilarActivity implements SimilarView to receive each page of
 * goods.
 */
package com.ixrilia.hs.ui.cart.similar;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.product.ProductDetailModel;

import java.util.List;

public class SimilarContract {

    interface SimilarModel {

        void loadSimilarGoods(long itemId, int pageNum, int Pagesize, boolean showLoading);

        void loadBrowsingHistory(int pageNum, int Pagesize, boolean showLoading);
    }

    interface SimilarView extends BaseView {

        void onSimilarLoaded(List<ProductDetailModel.RelatedGoodsBean> products);

        void onHistoryLoaded(List<ProductDetailModel.RelatedGoodsBean> products);
    }

}
