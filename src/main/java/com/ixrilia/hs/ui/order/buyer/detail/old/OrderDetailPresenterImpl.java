/*
 * Turns the three contract requests into ShopApi calls and routes each result back to the view.
 * Every call passes an Action0 that runs when the request starts and an HttpSubscriber for the
 * outcome. On both success and API error the view's dialog is dismissed first, and then the result
 * or the error is handed on.
 */
package com.ixrilia.hs.ui.order.buyer.detail.old;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailModel;
import com.ixrilia.hs.ui.order.buyer.logistics.ViewLogisticsModel;
import com.ixrilia.hs.util.PreferenceHelper;

import rx.functions.Action0;

/**
 * 请求数据的核心类
 */
public class OrderDetailPresenterImpl implements OrderDetailContract.OrderDetailPresenter {

    /**
     * Set once in the constructor and used for every callback during the presenter's life.
     */
    private OrderDetailContract.OrderDetailView view;

    public OrderDetailPresenterImpl(OrderDetailContract.OrderDetailView view) {
        this.view = view;
    }

    @Override
    public void loadDetail(String orderNumber) {
        // The start action calls view.showLoading. Success passes the model to showDetail, and
        // failure passes the API's method, mark and message to showErrorMessage.
        ShopApi.getInstance().getOrderDetail(orderNumber, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<OrderDetailModel>() {
            @Override
            public void onApiError(int method, int mark, String errorMsg) {
                view.dismissDialog();
                view.showErrorMessage(method, mark, errorMsg);
            }

            @Override
            public void onSuccess(OrderDetailModel s) {
                view.dismissDialog();
                view.showDetail(s);
            }
        });
    }

    @Override
    public void loadLogistics(String orderNo) {
        // Runs more quietly than the other two: its start action is empty and its subscriber is
        // built with the false argument. Errors are reported with method fixed at 101 instead of
        // the API's own value.
        ShopApi.getInstance().getOrderLogistics(orderNo, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<ViewLogisticsModel>(false) {
            @Override
            public void onApiError(int method, int mark, String errorMsg) {
                view.dismissDialog();
                view.showErrorMessage(101, mark, errorMsg);
            }

            @Override
            public void onSuccess(ViewLogisticsModel s) {
                view.dismissDialog();
                view.showLogistics(s);
            }
        });
    }

    @Override
    public void confirmReceipt(final String orderNo) {
        // Sends the current user id from PreferenceHelper with the order number. On success, the
        // view gets the order number captured by the final parameter.
        ShopApi.getInstance().confirmOrderReceipt(orderNo, PreferenceHelper.getUserId(), new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int method, int mark, String errorMsg) {
                view.dismissDialog();
                view.showErrorMessage(method, mark, errorMsg);
            }

            @Override
            public void onSuccess(String s) {
                view.dismissDialog();
                view.onConfirmSuccess(orderNo);
            }
        });
    }
}
