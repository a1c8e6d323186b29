/*
 * Fetches one page of favorited inventories through ShopApi and relays the outcome to the view.
 * The Action0 shows the loading dialog before the request. Success and API errors both dismiss the
 * dialog first, then deliver the data or the error details.
 */
package com.ixrilia.hs.ui.user.favorites.inventory;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class UserFavoritesInventoryPresenter implements UserFavoritesInventoryContract.Presenter {
    /**
     * Set once in the constructor and used by every callback of each request.
     */
    private UserFavoritesInventoryContract.View2 view;

    public UserFavoritesInventoryPresenter(UserFavoritesInventoryContract.View2 view) {
        this.view = view;
    }


    @Override
    public void loadPage(int pageNum, int pageSize) {
        ShopApi.getInstance().getFavoriteInventories(pageNum, pageSize, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<UserFavoritesInventoryVo>() {
            @Override
            public void onApiError(int code, int subcode, String message) {
                // The dialog is dismissed before the error is passed on, and the activity's
                // showErrorMessage dismisses it again.
                view.dismissDialog();
                view.showErrorMessage(code, subcode, message);
            }

            @Override
            public void onSuccess(UserFavoritesInventoryVo userFavoritesInventoryVo) {
                view.dismissDialog();
                view.onInventoryLoaded(userFavoritesInventoryVo);
            }
        });
    }
}
