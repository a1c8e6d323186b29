/*
 * Sends order list, receipt and shipping requests through ShopApi and reports back to the view.
 * Each call passes an Action0 that may show loading and a subscriber that always dismisses the
 * dialog first, then reports success or forwards the error through showErrorMessage. The row
 * position is captured in the callback and returned to the view so it can update that row.
 */
package com.ixrilia.hs.ui.ghost.order.list.fragment;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.ghost.order.list.GhostOrderModel;

import rx.functions.Action0;

/**
 * 订单列表 Presenter
 */
public class OrderListPresenter implements OrderListContract.Presenter {

    /**
     * Held for the presenter's lifetime; every callback reports to it.
     */
    private OrderListContract.View2 view;

    public OrderListPresenter(OrderListContract.View2 view) {
        this.view = view;
    }

    @Override
    public void shipOrder(final String orderSn, final int position, String deliverySn, String deliveryName) {

        // position is not sent to the server; it is kept only so onShipSuccess can update the
        // right row.
        ShopApi.getInstance().shipOrder(orderSn, deliverySn, deliveryName, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onSuccess(String entity) {
                // The dialog is dismissed before success handling on both paths, so the view never
                // keeps a spinner after a reply.
                view.dismissDialog();
                view.onShipSuccess(position);
            }

            @Override
            public void onApiError(int type, int code, String msg) {
                view.dismissDialog();
                view.showErrorMessage(type, code, msg);
            }
        });
    }

    @Override
    public void confirmReceipt(final String orderSn, final int position) {

        ShopApi.getInstance().confirmReceipt(orderSn, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onSuccess(String entity) {
                view.dismissDialog();
                view.onConfirmSuccess(position);
            }

            @Override
            public void onApiError(int type, int code, String msg) {
                view.dismissDialog();
                view.showErrorMessage(type, code, msg);
            }
        });
    }

    @Override
    public void loadOrders(int type, int page, int pageSize, final boolean showLoading) {

        // The page and size are passed through unchanged; the view owns paging state.
        ShopApi.getInstance().getOrderList(type, page, pageSize, new Action0() {
            @Override
            public void call() {
                // The dialog is shown only on request, yet dismissDialog runs on every reply.
                if (showLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<GhostOrderModel>() {
            @Override
            public void onSuccess(GhostOrderModel entity) {
                view.dismissDialog();
                view.onOrderListLoaded(entity);
            }

            @Override
            public void onApiError(int type, int code, String msg) {
                view.dismissDialog();
                view.showErrorMessage(type, code, msg);
            }
        });
    }
}
