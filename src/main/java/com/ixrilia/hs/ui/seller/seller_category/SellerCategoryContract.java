/*
 * Pairs the category screen's callbacks with its presenter. Requests for categories and paged
 * goods come back through onCategoriesLoaded and onGoodsLoaded.
 */
package com.ixrilia.hs.ui.seller.seller_category;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.store_category.StoreCategoryVo;

import java.util.List;

public class SellerCategoryContract {
    interface SellerCategoryView extends BaseView {
        void onCategoriesLoaded(List<StoreCategoryVo> data);

        void onGoodsLoaded(SellerCategoryVo vo);
    }

    interface SellerCategoryPresenter {
        void requestCategories(long userId, Integer channelId);
        void requestGoods(long userId, int pageNum, int pageSize, int itemId, boolean showLoading);
    }
}
