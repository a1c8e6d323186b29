/*
 * Declares the MineView callbacks that SellerPersonalPresenter drives. In loadUserInfo, the
 * presenter calls hideLoading before passing on either the result or the error.
 */
package com.ixrilia.hs.ui.seller.personal;

import com.ixrilia.hs.ui.seller.personal.model.MostPopularList;
import com.ixrilia.hs.ui.store_category.StoreCategoryVo;

import java.util.List;

/**
 * The old seller page (SellerPersonalActivity) and its presenter.
 */
public class SellerPersonalContract {

    public interface MineView {
        void showSellerInfo(SellerPersonalInfoModel infoModel);

        void showCategories(List<StoreCategoryVo> items);

        void onFollowSuccess(String message);

        void onCancelFollowSuccess(String message);

        void onPushCanceled();

        void onPushEnabled();

        /** A request starts: the loading dialog shows. */
        void onRequestStart();

        void hideLoading();

        /**
         * Takes the code first and the error type second; the presenter swaps them from its own
         * (type, code) order.
         */
        void onLoadError(int code, int errorType, String message);

        void onPopularLoaded(MostPopularList popular);
    }
}
