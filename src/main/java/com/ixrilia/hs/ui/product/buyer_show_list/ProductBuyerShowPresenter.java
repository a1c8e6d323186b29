/*
 * Connects the buyer-show screen to ShopApi: each method issues one request on the ShopApi
 * singleton, passing an Action0 and an HttpSubscriber that report back to the View2 given in the
 * constructor. Both outcomes of every request first call dismissDialog, then either
 * showErrorMessage with the HTTP status, API code and message, or the matching success callback.
 * Only loadBuyerShows (when showLoading is true) and sendComment call showLoading in their
 * Action0, while the two delete requests pass an empty one.
 */
package com.ixrilia.hs.ui.product.buyer_show_list;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class ProductBuyerShowPresenter implements ProductBuyerShowContract.Presenter {

    /**
     * Receives every callback; set once in the constructor.
     */
    private ProductBuyerShowContract.View2 view;

    public ProductBuyerShowPresenter(ProductBuyerShowContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadBuyerShows(long productId, int page, int size, int tagId, final boolean
            showLoading) {
        // showLoading is declared final so the anonymous Action0 can read it.
        ShopApi.getInstance().getProductBuyerShowList(productId, page, size, tagId, new Action0() {
            @Override
            public void call() {
                if (showLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<ProductDetailBuyerShowModel>() {
            @Override
            public void onApiError(int http, int code, String message) {
                view.dismissDialog();
                view.showErrorMessage(http, code, message);
            }

            @Override
            public void onSuccess(ProductDetailBuyerShowModel model) {
                view.dismissDialog();
                view.showBuyerShows(model);
            }
        });
    }

    @Override
    public void deleteBuyerShow(long showId) {
        // The empty Action0 means no loading indicator is requested, yet dismissDialog still runs
        // on both outcomes.
        ShopApi.getInstance().deleteBuyerShow(showId, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int http, int code, String message) {
                view.dismissDialog();
                view.showErrorMessage(http, code, message);
            }

            @Override
            public void onSuccess(String model) {
                view.dismissDialog();
                view.onDeleteSuccess(model);
            }
        });
    }

    @Override
    public void sendComment(int typeId, long showId, String strContent) {
        ShopApi.getInstance().sendBuyerShowComment(typeId, showId, strContent, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int http, int code, String message) {
                view.dismissDialog();
                view.showErrorMessage(http, code, message);
            }

            @Override
            public void onSuccess(String model) {
                view.dismissDialog();
                view.onCommentSuccess(model);
            }
        });
    }

    @Override
    public void deleteComment(long commentId) {
        ShopApi.getInstance().deleteBuyerShowComment(commentId, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int http, int code, String message) {
                view.dismissDialog();
                view.showErrorMessage(http, code, message);
            }

            @Override
            public void onSuccess(String model) {
                view.dismissDialog();
                // Reports through onDeleteSuccess, the same callback as deleteBuyerShow, so the
                // view gets no separate signal for which kind of delete finished.
                view.onDeleteSuccess(model);
            }
        });
    }
}
