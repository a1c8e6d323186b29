/*
 * Fetches one page of favorited videos through ShopApi and reports the outcome to the view it was
 * built with. The Action0 callback shows the loading dialog. On success the dialog is dismissed
 * and the result goes to onInventoryLoaded; on an API error it is dismissed and the codes and
 * message go to showErrorMessage.
 */
package com.ixrilia.hs.ui.user.favorites.video;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.user.favorites.inventory.UserFavoritesInventoryContract;
import com.ixrilia.hs.ui.user.favorites.inventory.UserFavoritesInventoryVo;

import rx.functions.Action0;

public class UserFavoritesVideoPresenter implements UserFavoritesInventoryContract.Presenter {
    private UserFavoritesInventoryContract.View2 view;

    public UserFavoritesVideoPresenter(UserFavoritesInventoryContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadPage(int pageNumber, int pageSize) {
        ShopApi.getInstance().getFavoriteVideoList(pageNumber, pageSize, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<UserFavoritesInventoryVo>() {
            @Override
            public void onApiError(int errorCode, int subErrorCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(errorCode, subErrorCode, message);
            }

            @Override
            public void onSuccess(UserFavoritesInventoryVo userFavoritesDesignerVo) {
                view.dismissDialog();
                view.onInventoryLoaded(userFavoritesDesignerVo);
            }
        });
    }
}
