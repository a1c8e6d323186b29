package com.ixrilia.hs.ui.seller.manager;

import com.ixrilia.hs.ui.store_category.StoreCategoryVo;

import java.util.List;

/**
 * Product manager screen: the view ProductManagerFragment implements and the requests
 * ProductManagerPresenter sends for it.
 */
public interface ProductManagerContract {

    interface ProductManagerView {
        void showLoading();

        void onRecommendCancelled();

        void onCategorySet();

        void dismissDialog();

        void showErrorMessage(int errorCode, int type, String message);

        void showManagerInfo(ManagerVo managerVo);

        void showCategories(List<StoreCategoryVo> data);

        void onPutOnSale(List<Long> ids);

        void onFreightTemplateSet();

        void onSaleSuspended(List<Long> ids);

        void onProductRemoved();

        void onRecommendSet();

        /** A pick from the post-set screens: postId 1 a freight template, 2 a category for the checked products. */
        void onPostSet(int postId, long selectPostId);
    }

    interface Callback2 {
        void loadProducts(int postStatus, int currentPage, int categoryId, String keyword);

        void takeOffSale(List<Long> ids);

        void cancelRecommend(List<Long> ids);

        void recommendProducts(List<Long> ids);

        void removeProduct(long id);

        void putOnSale(List<Long> ids);

        void updateSort(long sellerId, Integer parentId);

        void setFreightTemplate(List<Long> ids, long freightId);

        void setCategory(List<Long> ids, long sortId);
    }
}
