/*
 * Drives the product detail screen: it asks ShopApi for a product's detail, or to collect a
 * product, and reports progress and results back to the DetailView it was built with. Each request
 * passes a start action that shows the loading dialog and an HttpSubscriber whose callbacks close
 * it. Both the success and the error callback dismiss the dialog, so it is hidden again however
 * the request ends.
 */
package com.ixrilia.hs.ui.guishi.GuiShiProductDetail;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class DetailPresenterImpl implements ProductDetailContract.DetailPresenter {

    private ProductDetailContract.DetailView view;

    public DetailPresenterImpl(ProductDetailContract.DetailView view) {
        this.view = view;
    }

    @Override
    public void loadDetail(String itemId) {
        ShopApi.getInstance()
                .getProductDetail(itemId, new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                }, new HttpSubscriber<GuiShiProductDetailInfoVo>() {
                    @Override
                    public void onApiError(int code, int errorCode, String subCode) {
                        // A failed load only closes the dialog; nothing is passed to the view, so
                        // the screen keeps whatever it showed before.
                        view.dismissDialog();
                    }

                    @Override
                    public void onSuccess(GuiShiProductDetailInfoVo result) {
                        view.showDetail(result);
                        view.dismissDialog();
                    }
                });
    }

    @Override
    public void collect(String itemId) {
        ShopApi.getInstance()
                .collectProduct(itemId, new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                }, new HttpSubscriber<Boolean>() {
                    @Override
                    public void onApiError(int code, int errorCode, String subCode) {
                        view.dismissDialog();
                    }

                    @Override
                    public void onSuccess(Boolean result) {
                        // This runs for any successful response, whatever the returned Boolean
                        // holds.
                        view.onCollected();
                        view.dismissDialog();
                    }
                });
    }
}
