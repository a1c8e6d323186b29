/*
 * Forwards load and delete requests to ShopApi and reports each outcome to the view. Every path
 * except the delete start hook dismisses the loading dialog before or after the result callback.
 */
package com.ixrilia.hs.ui.foot_prints;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class FootPrintsPresenterImpl implements FootPrintsContract.FootPrintsPresenter{

    private FootPrintsContract.FootPrintsView view;

    public FootPrintsPresenterImpl(FootPrintsContract.FootPrintsView view) {
        this.view = view;
    }

    @Override
    public void loadPage(int page, int pageSize, final boolean showLoading) {

        // The Action0 passed to ShopApi only shows the loading dialog when showLoading is true, so
        // refreshes and load-more run without it.
        ShopApi.getInstance().getFootPrints(page, pageSize, new Action0() {
            @Override
            public void call() {
                if (showLoading){
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<FootPrintsVo>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                // The dialog is closed before the error is reported, so the view does not have to
                // close it again.
                view.dismissDialog();
                view.showErrorMessage(code, subCode, message);
            }

            @Override
            public void onSuccess(FootPrintsVo footPrintsVo) {
                view.dismissDialog();
                view.onLoaded(footPrintsVo);
            }
        });
    }

    @Override
    public void deletePage(final Integer pageId) {
        ShopApi.getInstance().deleteFootPrints(pageId, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                // A failed delete only closes the dialog; the view's list is left unchanged.
                view.dismissDialog();
            }

            @Override
            public void onSuccess(String s) {
                // The response body is ignored. Echoing pageId lets the view tell clear-all (null)
                // apart from a single delete.
                view.onDeleted(pageId);
                view.dismissDialog();
            }
        });
    }
}
