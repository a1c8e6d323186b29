/*
 * Loads one order list through the ShopApi singleton and hands the result to the view passed to
 * the constructor. The loading dialog is shown for every request and dismissed on both success and
 * error.
 */
package com.ixrilia.hs.ui.notice.orderlist;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.order.buyer.me.MyOrderListModel;

import rx.functions.Action0;

public class OrderListPresenterImpl implements OrderListContract.OrderListPresenter {

    private OrderListContract.OrderListView view;

    public OrderListPresenterImpl(OrderListContract.OrderListView view) {
        this.view = view;
    }

    @Override
    public void loadOrderList(int orderStatus, int sortType, int page, int userRole,int type) {
        // The arguments are reordered here: page comes before sortType in the ShopApi call, unlike
        // this method's own parameter list. Any change to either signature must keep that mapping.
        ShopApi.getInstance().getOrderList(orderStatus, page, sortType, userRole,type,
                new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                },
                new HttpSubscriber<MyOrderListModel>() {
                    @Override
                    public void onApiError(int errorCode, int httpCode, String msg) {
                        view.dismissDialog();
                        view.showErrorMessage(errorCode, httpCode, msg);
                    }

                    @Override
                    public void onSuccess(MyOrderListModel myOrderListModel) {
                        view.dismissDialog();
                        view.showOrderList(myOrderListModel);
                    }
                });
    }


}
