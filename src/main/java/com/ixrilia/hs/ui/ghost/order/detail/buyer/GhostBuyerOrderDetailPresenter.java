/*
 * Sends the buyer detail requests through ShopApi and turns each reply into a view callback. Every
 * call is asynchronous: loadOrder feeds showOrder, queryLogistics feeds showLogistics, and
 * confirmReceipt feeds onReceiptConfirmed, which calls loadOrder again.
 */
package com.ixrilia.hs.ui.ghost.order.detail.buyer;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.ghost.order.list.GhostOrderListModel;
import com.ixrilia.hs.ui.order.buyer.logistics.ViewLogisticsModel;

import rx.functions.Action0;

public class GhostBuyerOrderDetailPresenter implements GhostBuyerOrderDetailContract.Presenter {

    /**
     * Held for the presenter's lifetime; every callback below reports to it.
     */
    private GhostBuyerOrderDetailContract.OrderDetailView view;

    public GhostBuyerOrderDetailPresenter(GhostBuyerOrderDetailContract.OrderDetailView view) {
        this.view = view;
    }

    @Override
    public void loadOrder(String orderCode, final boolean showLoading) {
        ShopApi.getInstance().getGhostOrderDetail(orderCode, new Action0() {
            @Override
            public void call() {
                // The loading dialog is optional so the reload after confirming receipt refreshes
                // silently; dismissDialog still runs on either outcome.
                if (showLoading){
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<GhostOrderListModel>() {
            @Override
            public void onSuccess(GhostOrderListModel data) {
                view.dismissDialog();
                view.showOrder(data);
            }

            @Override
            public void onApiError(int code, int subCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, subCode, message);
            }
        });
    }

    @Override
    public void queryLogistics(String logisticsCode, String companyName) {
        ShopApi.getInstance().queryLogistics(logisticsCode, companyName, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<ViewLogisticsModel>(false) {

            @Override
            public void onApiError(int code, int subCode, String message) {
                view.dismissDialog();
                // Errors from the logistics query are reported with the fixed id 101 in place of
                // the API code.
                view.showErrorMessage(101, subCode, message);
            }

            @Override
            public void onSuccess(ViewLogisticsModel data) {
                view.dismissDialog();
                view.showLogistics(data);
            }
        });
    }

    @Override
    public void confirmReceipt(final String orderCode) {
        ShopApi.getInstance().confirmReceipt(orderCode, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, subCode, message);
            }

            @Override
            public void onSuccess(String data) {
                // The loading dialog is not dismissed here; the view gets the order code, not the
                // response body, and decides what follows.
                view.onReceiptConfirmed(orderCode);
            }
        });
    }


}
