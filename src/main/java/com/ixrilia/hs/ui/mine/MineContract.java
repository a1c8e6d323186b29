package com.ixrilia.hs.ui.mine;

import com.ixrilia.hs.ui.coupon.news.NewPeopleCouponModel;
import com.ixrilia.hs.ui.mine.new_mine.UserInfoVo;

/**
 * Contract of the old "mine" page (MineFragment) and MinePresenterImpl.
 */
public class MineContract {

    public interface MinePresenter {
        void getUserInfo();

        void getNewPeopleCoupon();

        /** Saves the uploaded picture (its path on the image host) as the page's cover. */
        void uploadBgImage(String imageUrl);
    }

    public interface MineView {
        void showLoading();

        void hideLoading();

        void onFailure(int reqType, int code, String errorMsg);

        void onUserInfoLoaded(UserInfoVo data);

        void onBgImageUploaded(String imageUrl);

        void onNewPeopleCouponLoaded(NewPeopleCouponModel data);

        void onPartnerResult(String json);
    }
}
