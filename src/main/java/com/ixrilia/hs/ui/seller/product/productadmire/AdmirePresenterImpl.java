/*
 * Fetches one page of a product's admirers through ShopApi and routes the result to the view. The
 * loading dialog is dismissed before either the data or the error is handed over.
 */
package com.ixrilia.hs.ui.seller.product.productadmire;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class AdmirePresenterImpl implements AdmireContract.AdmirePresenter {
    private AdmireContract.AdmireView view;

    public AdmirePresenterImpl(AdmireContract.AdmireView view) {
        this.view = view;
    }


    @Override
    public void loadAdmires(long itemId,int pageNo, int pageSize, final boolean isShowLoading) {
        // The first callback shows the dialog only when isShowLoading is true. The activity passes
        // true for its first load and false from its refresh listener; dismissDialog runs on both
        // outcomes either way.
        ShopApi.getInstance().getProductAdmires(itemId, pageNo, pageSize, new Action0() {
            @Override
            public void call() {
                if (isShowLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<ProductAdmireVo>() {
            @Override
            public void onApiError(int errorType, int errorCode, String errorMsg) {
                view.dismissDialog();
                view.showErrorMessage(errorType, errorCode, errorMsg);
            }

            @Override
            public void onSuccess(ProductAdmireVo productAdmireVo) {
                view.dismissDialog();
                view.showFans(productAdmireVo);
            }
        });
    }
}
