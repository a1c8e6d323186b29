/*
 * Forwards the stock screen's load, save and delete requests to ShopApi and routes each answer
 * back to the view. Every call shows the loading dialog from its Action0 callback. Before
 * reporting, it dismisses the dialog and then calls either the matching result callback or
 * showErrorMessage. The view does its own state handling, such as clearing a pending delete, in
 * those callbacks.
 */
package com.ixrilia.hs.ui.seller.edit_product;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class EditStockPresenterImpl implements EditProductStockContract.EditStockPresenter {

    private EditProductStockContract.EditStockView view;

    public EditStockPresenterImpl(EditProductStockContract.EditStockView view) {
        this.view = view;
    }

    @Override
    public void loadProduct(final long postId) {
        ShopApi.getInstance().loadProductSkus(postId, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<NewProductSkusVo>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, subCode, message);
            }

            @Override
            public void onSuccess(NewProductSkusVo result) {
                view.dismissDialog();
                view.onSkusLoaded(result);
            }
        });
    }

    @Override
    public void saveStock(long goodsId, String skuJson, int sortId) {
        ShopApi.getInstance().saveProductSkus(goodsId, skuJson, sortId, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, subCode, message);
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                view.onSaveSuccess();
            }
        });
    }

    @Override
    public void deleteSku(long postId,long sid) {
        ShopApi.getInstance().deleteProductSku(postId, sid, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, subCode, message);
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                view.onSkuDeleted();
            }
        });
    }
}
