/*
 * Implements the poet loader on top of ShopApi. Each request passes an Action0 that shows the
 * loading dialog only when showDialog is true, and a subscriber that dismisses the dialog first
 * and then gives the view either the page or the error. The two methods differ only in the
 * category id sent with the request.
 */
package com.ixrilia.hs.ui.books.poet;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class PoetListPresenter implements PoetContract.PoetLoader {
    private PoetContract.PoetListView view;

    public PoetListPresenter(PoetContract.PoetListView view) {
        this.view = view;
    }

    @Override
    public void loadPoets(int page, int pageSize, boolean showDialog) {
        ShopApi.getInstance().getPoets(page, pageSize, new Action0() {
            @Override
            public void call() {
                // With showDialog false, no dialog is shown, but dismissDialog is still called
                // when the result arrives.
                if (showDialog) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<PoetListBean>() {
            @Override
            public void onApiError(int statusCode, int errorCode, String errorMsg) {
                view.dismissDialog();
                // Errors reach the view through the BaseView method showErrorMessage with the HTTP
                // status, error code and message. The contract's showError is not called here.
                view.showErrorMessage(statusCode, errorCode, errorMsg);
            }

            @Override
            public void onSuccess(PoetListBean poetListBeans) {
                view.dismissDialog();
                // The whole PoetListBean is passed on; paging and merging pages are left to the
                // view.
                view.showPoets(poetListBeans);
            }
        });
    }

    @Override
    public void loadPoetsByCategory(int categoryId, int page, int pageSize, boolean showDialog) {
        ShopApi.getInstance().getPoetsByCategory(categoryId, page, pageSize, new Action0() {
            @Override
            public void call() {
                if (showDialog) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<PoetListBean>() {
            @Override
            public void onApiError(int statusCode, int errorCode, String errorMsg) {
                view.dismissDialog();
                view.showErrorMessage(statusCode, errorCode, errorMsg);
            }

            @Override
            public void onSuccess(PoetListBean poetListBeans) {
                view.dismissDialog();
                // Same handling as loadPoets, for the category-filtered request.
                view.showPoets(poetListBeans);
            }
        });
    }
}
