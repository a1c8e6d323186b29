/*
 * Splits the published-products screen into two parts: a presenter that pages, tops and deletes
 * products by id, and a view that receives each page and, by adapter position, the top or removal
 * result.
 */
package com.ixrilia.hs.ui.ghost.published;

import com.ixrilia.hs.base.BaseView;

public class PublishedProductContract {
    interface PublishedView extends BaseView {
        void showProductList(PublishedActivityProductModel productList);
        
        void onRecommendSuccess(int position);
        
        void onRemoveItem(int position);
    }

    interface PublishedPresenter {
        void loadData(final int pageNum, int pageSize, boolean showLoading);
        
        void topProduct(String productId, int position);
        
        void deleteProduct(String productId, int position);
    }
}
