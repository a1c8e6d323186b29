/*
 * Bridges the edit screen and ShopApi. Each request is given an Action0 that calls showLoading,
 * and a subscriber that dismisses the dialog on both API error and success. Only success passes
 * data back to the view: the loaded store info, or the saved signature.
 */
package com.ixrilia.hs.ui.seller.edit_announcement;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.seller.personal.news.model.SellerStoreInfoModel;

import rx.functions.Action0;

public class EditAnnouncementPresenterImpl implements EditAnnouncementContract.EditAnnouncementPresenter {

    private EditAnnouncementContract.EditAnnouncementView view;

    public EditAnnouncementPresenterImpl(EditAnnouncementContract.EditAnnouncementView view) {
        this.view = view;
    }

    @Override
    public void loadStoreInfo() {
        ShopApi.getInstance().getStoreInfo(new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<SellerStoreInfoModel.StoreUserInfoModel>() {
            @Override
            public void onApiError(int logicError, int httpError, String losgicErrorMsg) {
                view.dismissDialog();
            }

            @Override
            public void onSuccess(SellerStoreInfoModel.StoreUserInfoModel storeInfo) {
                view.dismissDialog();
                view.showStoreInfo(storeInfo);
            }
        });
    }

    @Override
    public void saveDescription(String about_us, final String signature) {
        // Sends only about_us and signature; the other nine fields are passed as null.
        ShopApi.getInstance().updateStoreInfo(about_us, null, null, signature, null, null, null, null, null, null, null, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int logicError, int httpError, String losgicErrorMsg) {
                view.dismissDialog();
            }

            @Override
            public void onSuccess(String storeInfo) {
                view.dismissDialog();
                // Passes on the signature argument, not the response, so when about-us was saved
                // onSaveSuccess receives null.
                view.onSaveSuccess(signature);
            }
        });
    }

}
