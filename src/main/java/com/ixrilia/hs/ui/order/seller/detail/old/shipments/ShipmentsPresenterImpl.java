/*
 * Sends the shipment request through ShopApi.shipOrder and reports back to the view. The Action0
 * passed in shows the loading dialog. An API error closes the dialog and forwards the code, level
 * and message to showErrorMessage. Success closes the dialog and calls onShipSuccess with the
 * message string returned by the request.
 */
package com.ixrilia.hs.ui.order.seller.detail.old.shipments;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class ShipmentsPresenterImpl implements ShipmentsContract.ShipmentsPresenter {
    private ShipmentsContract.ShipmentsView shipmentsView;

    public ShipmentsPresenterImpl(ShipmentsContract.ShipmentsView shipmentsView) {
        this.shipmentsView = shipmentsView;
    }

    @Override
    public void shipGoods(String expressName, String expressNumber, String orderNumber, int customerId) {
        ShopApi.getInstance().shipOrder(expressName, expressNumber, orderNumber, customerId, new Action0() {
            @Override
            public void call() {
                shipmentsView.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int errorCode, int level, String msg) {
                shipmentsView.dismissDialog();
                shipmentsView.showErrorMessage(errorCode, level, msg);
            }

            @Override
            public void onSuccess(String message) {
                shipmentsView.dismissDialog();
                // ShipmentsActivity's onShipSuccess ignores this message and shows its own string
                // resource.
                shipmentsView.onShipSuccess(message);
            }
        });
    }
}
