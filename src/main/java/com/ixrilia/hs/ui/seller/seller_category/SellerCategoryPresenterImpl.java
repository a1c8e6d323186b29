/*
 * Sends the category screen's two requests through the shared ApiClient and hands the results back
 * to the view. Category loading shows no dialog and ignores errors, so a failed load never calls
 * onCategoriesLoaded and never starts a goods request. Goods loading passes the client an Action0
 * hook that shows the loading dialog only when showLoading is true. On both success and error, the
 * dialog is dismissed before the view receives the result.
 */
package com.ixrilia.hs.ui.seller.seller_category;

import com.ixrilia.hs.net.api.ApiClient;
import com.ixrilia.hs.net.callback.ApiCallback;
import com.ixrilia.hs.ui.store_category.StoreCategoryVo;

import java.util.List;

import rx.functions.Action0;

public class SellerCategoryPresenterImpl implements SellerCategoryContract.SellerCategoryPresenter {
    private SellerCategoryContract.SellerCategoryView view;

    public SellerCategoryPresenterImpl(SellerCategoryContract.SellerCategoryView view) {
        this.view = view;
    }

    @Override
    public void requestCategories(long userId, Integer channelId) {
        // The empty Action0 means no loading dialog is shown for categories.
        ApiClient.getInstance().getStoreCategories(userId, channelId, new Action0() {
            @Override
            public void call() {
            }
        }, new ApiCallback<List<StoreCategoryVo>>() {
            @Override
            public void onApiError(int apiCode, int code, String error) {
            }

            @Override
            public void onSuccess(List<StoreCategoryVo> data) {
                view.onCategoriesLoaded(data);
            }
        });
    }

    @Override
    public void requestGoods(long userId, int pageNum, int pageSize, int itemId, final boolean showLoading) {
        ApiClient.getInstance().getSellerCategoryGoods(userId, pageNum, pageSize, itemId,
                new Action0() {
                    @Override
                    public void call() {
                        // showLoading is declared final so this anonymous class can read it.
                        if (showLoading) {
                            view.showLoading();
                        }
                    }
                }, new ApiCallback<SellerCategoryVo>() {
                    @Override
                    public void onApiError(int apiCode, int code, String error) {
                        // The dialog is dismissed on error as well, even if it was never shown.
                        view.dismissDialog();
                        view.showErrorMessage(apiCode, code, error);
                    }

                    @Override
                    public void onSuccess(SellerCategoryVo sellerCategoryVo) {
                        // The dialog is dismissed before onGoodsLoaded, so page handling runs with
                        // the dialog already closed.
                        view.dismissDialog();
                        view.onGoodsLoaded(sellerCategoryVo);
                    }
                });
    }
}
