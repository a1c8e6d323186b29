/*
 * Fetches similar goods or browsing history through ShopApi and passes each result or error back
 * to the SimilarView. The two methods differ only in the API call and the success callback they
 * use.
 */
package com.ixrilia.hs.ui.cart.similar;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.product.ProductDetailModel;

import java.util.List;

import rx.functions.Action0;

public class SimilarPresenter implements SimilarContract.SimilarModel {

    private SimilarContract.SimilarView view;

    public SimilarPresenter(SimilarContract.SimilarView mView) {
        this.view = mView;
    }

    @Override
    public void loadSimilarGoods(long itemId, int pageNum, int pageSize, boolean showLoading) {
        // The Action0 is given to the request as a hook. It shows the loading dialog only when
        // showLoading is set, so pull-down refreshes and load-more requests run without it.
        ShopApi.getInstance().getSimilarGoods(itemId, pageNum,
                pageSize, new Action0() {
                    @Override
                    public void call() {
                        if (showLoading) {
                            view.showLoading();
                        }
                    }
                }, new HttpSubscriber<List<ProductDetailModel.RelatedGoodsBean>>() {
                    @Override
                    public void onApiError(int prime, int code, String message) {
                        // The dialog is closed before the error is reported, so it never stays
                        // open after a failure. The activity then ends its refresh animation.
                        view.dismissDialog();
                        view.showErrorMessage(prime, code, message);
                    }

                    @Override
                    public void onSuccess(List<ProductDetailModel.RelatedGoodsBean> items) {
                        view.dismissDialog();
                        // Passes the list on as received. The view handles null or empty lists and
                        // the paging.
                        view.onSimilarLoaded(items);
                    }
                });
    }

    @Override
    public void loadBrowsingHistory(int pageNum, int pageSize, boolean showLoading) {
        // Same flow as loadSimilarGoods, but without an item id. Results go to onHistoryLoaded.
        ShopApi.getInstance().getBrowsingHistory(pageNum,
                pageSize, new Action0() {
                    @Override
                    public void call() {
                        if (showLoading) {
                            view.showLoading();
                        }
                    }
                }, new HttpSubscriber<List<ProductDetailModel.RelatedGoodsBean>>() {
                    @Override
                    public void onApiError(int prime, int code, String message) {
                        view.dismissDialog();
                        view.showErrorMessage(prime, code, message);
                    }

                    @Override
                    public void onSuccess(List<ProductDetailModel.RelatedGoodsBean> items) {
                        view.dismissDialog();
                        view.onHistoryLoaded(items);
                    }
                });
    }
}
