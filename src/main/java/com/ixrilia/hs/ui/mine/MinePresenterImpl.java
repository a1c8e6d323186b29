/*
 * Presenter of the old mine page: it runs three ShopApi requests and reports results to the
 * MineView given to its constructor. None of its onStart actions shows a loading dialog. Errors
 * from the user-info and cover requests go to view.onFailure, while the coupon request reports no
 * errors to the view.
 */
package com.ixrilia.hs.ui.mine;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.coupon.news.NewPeopleCouponModel;
import com.ixrilia.hs.ui.mine.new_mine.UserInfoVo;

import rx.functions.Action0;

/**
 * Loads the user's summary and the new-user coupon for the old "mine" page and saves its cover
 * picture.
 */
public class MinePresenterImpl implements MineContract.MinePresenter {

    private MineContract.MineView view;

    public MinePresenterImpl(MineContract.MineView view) {
        this.view = view;
    }

    @Override
    public void getUserInfo() {
        // Empty onStart action: this request shows no loading dialog.
        ShopApi.getInstance().getUserInfo(new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<UserInfoVo>() {
            @Override
            public void onApiError(int type, int code, String error) {
                view.onFailure(type, code, error);
            }

            @Override
            public void onSuccess(UserInfoVo data) {
                // A null body triggers no callback, so the view keeps what it showed before.
                if (data != null) {
                    view.onUserInfoLoaded(data);
                }
            }
        });
    }

    @Override
    public void getNewPeopleCoupon() {
        ShopApi.getInstance().getNewPeopleCoupon(new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<NewPeopleCouponModel>() {
            @Override
            public void onApiError(int type, int code, String error) {
            }

            @Override
            public void onSuccess(NewPeopleCouponModel data) {
                // Passed on without a null check, unlike getUserInfo.
                view.onNewPeopleCouponLoaded(data);
            }
        });
    }

    @Override
    public void uploadBgImage(final String imageUrl) {
        // The caller already shows the loading dialog (from the picture upload).
        ShopApi.getInstance().setUserBgImage(imageUrl, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int type, int code, String error) {
                view.onFailure(type, code, error);
            }

            @Override
            public void onSuccess(String result) {
                // Reports the URL the caller passed in, not the server's response string.
                view.onBgImageUploaded(imageUrl);
            }
        });
    }
}
