/*
 * Requests one page of favorited products from ShopApi and forwards the result to the view. The
 * showLoading flag gates only the dialog shown by the Action0 before the request. Success and API
 * errors both dismiss the dialog, then pass on the page or the error details.
 */
package com.ixrilia.hs.ui.user.favorites.product;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class UserFavoritesProductPresenter implements UserFavoritesProductContract.Presenter {

    private UserFavoritesProductContract.View2 view;

    public UserFavoritesProductPresenter(UserFavoritesProductContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadPage(int pageNum, int pageSize, final boolean showLoading) {
        ShopApi.getInstance().getFavoriteProducts(pageNum, pageSize, new Action0() {
            @Override
            public void call() {
                // The activity passes true only for its initial load and false for refresh and
                // load-more.
                if(showLoading)
                    view.showLoading();
            }
        }, new HttpSubscriber<UserFavoritesProductVo>() {
            @Override
            public void onApiError(int code, int subcode, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, subcode, message);
            }

            @Override
            public void onSuccess(UserFavoritesProductVo userFavoritesProductVo) {
                // The dialog is dismissed before the page reaches the view, so it never stays over
                // the updated list.
                view.dismissDialog();
                view.onProductsLoaded(userFavoritesProductVo);
            }
        });
    }
}
