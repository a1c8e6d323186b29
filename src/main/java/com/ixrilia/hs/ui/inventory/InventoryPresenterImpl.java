/*
 * Requests one inventory page from ShopApi. It passes an action that shows the view's loading
 * state only when showLoading is true. It also passes a subscriber whose error and success paths
 * both dismiss the dialog before handing the error or the model to the view.
 */
package com.ixrilia.hs.ui.inventory;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class InventoryPresenterImpl implements InventoryContract.InventoryPresenter {

    private InventoryContract.InventoryView view;

    public InventoryPresenterImpl(InventoryContract.InventoryView view) {
        this.view = view;
    }

    @Override
    public void loadInventory(int page ,int pageSize , boolean showLoading) {
        ShopApi.getInstance().getInventory(page, pageSize,
                new Action0() {
                    @Override
                    public void call() {
                        if (showLoading) {
                            view.showLoading();
                        }
                    }
                }, new HttpSubscriber<InventoryModel>() {
                    @Override
                    public void onApiError(int code, int subCode, String msg) {
                        view.dismissDialog();
                        view.showErrorMessage(code, subCode, msg);

                    }

                    @Override
                    public void onSuccess(InventoryModel commonData) {
                        view.dismissDialog();
                        view.showInventory(commonData);
                    }
                });
    }
}
