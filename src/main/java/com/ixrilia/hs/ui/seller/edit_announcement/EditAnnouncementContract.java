/*
 * Pairs the view and presenter interfaces for editing a store text field: the presenter loads
 * store info and saves one field, then calls back showStoreInfo or onSaveSuccess.
 */
package com.ixrilia.hs.ui.seller.edit_announcement;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.seller.personal.news.model.SellerStoreInfoModel;

public class EditAnnouncementContract {

    interface EditAnnouncementView extends BaseView {

        void onSaveSuccess(String content);

        void showStoreInfo(SellerStoreInfoModel.StoreUserInfoModel userInfo);
    }

    interface EditAnnouncementPresenter {

        void loadStoreInfo();

        void saveDescription(String about_us, String signature);
    }
}
