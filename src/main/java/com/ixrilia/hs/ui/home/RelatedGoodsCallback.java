/*
 * Callback that delivers one page of goods for a category, with a flag for whether the load
 * failed.
 */
package com.ixrilia.hs.ui.home;

import com.ixrilia.hs.ui.product.ProductDetailModel;

import java.util.List;

public interface RelatedGoodsCallback {

    void onGoodsLoaded(int categoryId, int page, boolean failed,
                       List<ProductDetailModel.RelatedGoodsBean> goodsList);
}
