/*
 * Contract for the publish-product screen. The view receives the product list, a category's tags
 * and a published signal. The presenter loads products by page and status, loads category tags,
 * and submits a new product with its photos, tags, prices, details and chosen charger.
 */
package com.ixrilia.hs.ui.seller.publish_product;

import com.ixrilia.hs.base.BaseView;

import java.util.List;

public class PublishProductContract {

    interface PublishProductView extends BaseView {

        void showPublishProducts(List<PublishProductVo> list);

        void showCategoryTags(List<CategoryTagsVo> list);

        void onPublished();
    }

    interface PublishProductPresenter {
        void loadPublishProducts(int pageNo, int pageSize, int status);

        void loadCategoryTags(int categoryId);

        void publishProduct(String goods, List<String> photos, int categoryId, List<String> selectedTags,
                            String price, String orgPrice, String unit, String desc, String origin, String brand,int flag,
                            long chargerId,String chargerName);
    }

}
