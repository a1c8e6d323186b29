/*
 * Runs one product-page request for each loadPage call and passes the arguments straight to
 * ShopApi. The start action shows the loading dialog only when isShow is true. A success hands the
 * data to the view and then dismisses the dialog; an error only dismisses it.
 */
package com.ixrilia.hs.ui.seller.manager.select;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.seller.manager.ManagerVo;

import rx.functions.Action0;

public class ProductSelectPresenter implements ProductSelectContract.Presenter {

    private ProductSelectContract.View2 view;

    public ProductSelectPresenter(ProductSelectContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadPage(int currentPage, int page, int sortType, String keyword, final boolean isShow) {
        ShopApi.getInstance().getManagerProducts(currentPage, page, sortType, keyword, new Action0() {
            @Override
            public void call() {
                if (isShow) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<ManagerVo>() {

            @Override
            public void onApiError(int errorState, int errorCode, String errorMsg) {
                // Error details stop here; the view's showErrorMessage is not called.
                view.dismissDialog();
            }

            @Override
            public void onSuccess(ManagerVo vo) {
                view.onProductsLoaded(vo);
                view.dismissDialog();
            }
        });
    }


}
