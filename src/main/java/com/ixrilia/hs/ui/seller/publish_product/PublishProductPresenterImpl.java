/*
 * Sends three ShopApi requests for the publish screen and hands each result to the view. Listing
 * products and loading tags both call showLoading when starting, then call dismissDialog before
 * passing on the data or the error. Publishing shows no dialog of its own, but it still dismisses
 * on either outcome and signals success through onPublished. The view reference is the only state
 * kept, and every result reaches the screen through it.
 */
package com.ixrilia.hs.ui.seller.publish_product;

import java.util.List;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class PublishProductPresenterImpl implements PublishProductContract.PublishProductPresenter {

    /**
     * The only reference kept; every result and error is delivered through it.
     */
    private PublishProductContract.PublishProductView view;

    public PublishProductPresenterImpl(PublishProductContract.PublishProductView view) {
        this.view = view;
    }

    @Override
    public void loadPublishProducts(int pageNo, int pageSize, int status) {
        // The list is passed to showPublishProducts as one whole page; this presenter keeps no
        // paging state, so merging pages is up to the view.
        ShopApi.getInstance().getPublishProducts(pageNo, pageSize, status, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<List<PublishProductVo>>() {
            @Override
            public void onApiError(int errorType, int errorCode, String errorMsg) {
                view.dismissDialog();
                view.showErrorMessage(errorType, errorCode, errorMsg);
            }

            @Override
            public void onSuccess(List<PublishProductVo> publishProductVos) {
                view.dismissDialog();
                view.showPublishProducts(publishProductVos);
            }
        });
    }

    @Override
    public void loadCategoryTags(int categoryId) {
        // The tags come back as CategoryTagsVo objects, the type CategoryTagAdapter later marks as
        // selected, and are handed to showCategoryTags unchanged.
        ShopApi.getInstance().getCategoryTags(categoryId, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<List<CategoryTagsVo>>() {
            @Override
            public void onApiError(int errorType, int errorCode, String errorMsg) {
                view.dismissDialog();
                view.showErrorMessage(errorType, errorCode, errorMsg);
            }

            @Override
            public void onSuccess(List<CategoryTagsVo> tagsVos) {
                view.dismissDialog();
                view.showCategoryTags(tagsVos);
            }
        });
    }

    @Override
    public void publishProduct(String goods, List<String> photos, int categoryId, List<String> selectedTags,
                               String price, String orgPrice, String unit, String desc, String origin, String brand,
                               int flag, long chargerId,String chargerName) {
        // The start hook is empty, so this call shows no loading dialog, while dismissDialog still
        // runs on both outcomes.
        ShopApi.getInstance().publishProduct(goods, photos, categoryId, selectedTags, price, orgPrice, unit, desc, origin, brand,
                flag, chargerId,chargerName,new Action0() {
                    @Override
                    public void call() {
                    }
                }, new HttpSubscriber<String>() {
                    @Override
                    public void onApiError(int errorType, int errorCode, String errorMsg) {
                        view.dismissDialog();
                        view.showErrorMessage(errorType, errorCode, errorMsg);
                    }

                    @Override
                    public void onSuccess(String s) {
                        view.dismissDialog();
                        view.onPublished();
                    }
                });
    }

}
