/*
 * Loads seller order data through ShopApi and hands it to the view. Each request closes the view's
 * loading dialog before it reports success or failure. The order request opens that dialog at its
 * start only when asked, while the logistics request never opens it. Logistics errors are reported
 * with the fixed code 101 in place of the code the callback receives.
 */
package com.ixrilia.hs.ui.order.seller.detail.old;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailModel;
import com.ixrilia.hs.ui.order.buyer.logistics.ViewLogisticsModel;

import rx.functions.Action0;

public class SellerOrderDetailPresenterImpl implements SellerOrderDetailContract.SellerOrderDetailPresenter {
    private SellerOrderDetailContract.SellerOrderDetailView view;

    public SellerOrderDetailPresenterImpl(SellerOrderDetailContract.SellerOrderDetailView view) {
        this.view = view;
    }

    @Override
    public void loadLogistics(String orderNo) {
        ShopApi.getInstance().getLogistics(orderNo, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<ViewLogisticsModel>(false) {
            @Override
            public void onApiError(int code, int errorCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(101, errorCode, message);
            }

            @Override
            public void onSuccess(ViewLogisticsModel response) {
                view.dismissDialog();
                view.showLogistics(response);
            }
        });
    }

    @Override
    public void loadOrderDetail(String orderNo, final boolean showLoading) {
        ShopApi.getInstance().getOrderDetail(orderNo, new Action0() {
            @Override
            public void call() {
                // The reload after shipping passes false, so the order refreshes without a loading
                // dialog.
                if (showLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<OrderDetailModel>() {
            @Override
            public void onApiError(int code, int errorCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, errorCode, message);
            }

            @Override
            public void onSuccess(OrderDetailModel response) {
                view.dismissDialog();
                view.showOrderDetail(response);
            }
        });
    }
}
