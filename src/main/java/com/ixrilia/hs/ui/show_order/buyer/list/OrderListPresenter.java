/*
 * Requests a page of buyer show orders from ShopApi and forwards the result to the list view. The
 * Action0 shows the loading dialog only when refresh is true. The error and success handlers both
 * dismiss the dialog first, then pass on the error or the model.
 */
package com.ixrilia.hs.ui.show_order.buyer.list;

import rx.functions.Action0;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

public class OrderListPresenter implements BuyerOrderShowContract.OrderLoader{

    private BuyerOrderShowContract.OrderListView view;

    public OrderListPresenter(BuyerOrderShowContract.OrderListView view) {
        this.view = view;
    }

    @Override
    public void loadOrders(int type, int page, int pageSize, boolean refresh) {
        ShopApi.getInstance().getBuyerShowOrders(type, page, pageSize, new Action0() {
            @Override
            public void call() {
                // The parameter named refresh carries the caller's show-dialog flag, which the
                // fragment sets to false for pull-to-refresh and load-more.
                if (refresh){
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<BuyerOrderShowModel>() {
            @Override
            public void onApiError(int errorCode, int subCode, String errorMessage) {
                // Dismissing before reporting means the view's error handling can end its refresh
                // with no dialog left open.
                view.dismissDialog();
                view.showErrorMessage(errorCode,subCode,errorMessage);
            }

            @Override
            public void onSuccess(BuyerOrderShowModel model) {
                view.dismissDialog();
                view.showOrderList(model);
            }
        });
    }
}
