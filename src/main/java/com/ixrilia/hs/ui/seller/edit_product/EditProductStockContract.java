/*
 * Pairs the stock-editing screen with its presenter: the presenter loads, saves and deletes SKUs
 * and reports back through the view's three callbacks.
 */
package com.ixrilia.hs.ui.seller.edit_product;

import com.ixrilia.hs.base.BaseView;

public class EditProductStockContract {

    interface EditStockPresenter {
        void loadProduct(long postId);

        void saveStock(long postId,String skuJson, int sortId);

        void deleteSku(long postId,long sid);
    }

    interface EditStockView extends BaseView {

        void onSkusLoaded(NewProductSkusVo skusVo);

        void onSkuDeleted();

        void onSaveSuccess();
    }
}
