/*
 * Declares the view callbacks and the presenter calls for the buyer centre; BuyerCenterPresenter
 * implements Presenter.
 */
package com.ixrilia.hs.ui.mine.news;

import com.ixrilia.hs.ui.coupon.news.NewPeopleCouponModel;
import com.ixrilia.hs.ui.mine.news.model.BuyerCenterModel;

/**
 * 个人中心 - 买手模式: the centre's data and the new-user coupon.
 */
public class BuyerCenterContract {

    public interface View2 {
        void onCenterLoaded(BuyerCenterModel model);

        void onNewPeopleCoupon(NewPeopleCouponModel model);

        void onLoadFailed(int code, int subCode, String msg);

        /**
         * BuyerCenterPresenter shows this when the centre load starts and dismisses it before
         * onCenterLoaded or onLoadFailed.
         */
        void showDialog();

        void dismissDialog();

        void showMessage(String msg);
    }

    public interface Presenter {
        void loadBuyerCenter();

        void loadNewPeopleCoupon();
    }
}
