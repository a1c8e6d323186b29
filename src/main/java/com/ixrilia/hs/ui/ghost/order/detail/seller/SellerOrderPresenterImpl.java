/*
 * Implements the seller order presenter by calling the ShopApi singleton and forwarding each
 * result or API error to the view given at construction. Both requests dismiss the view's dialog
 * on success and on error before passing the data or error on.
 */
package com.ixrilia.hs.ui.ghost.order.detail.seller;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.ghost.order.list.GhostOrderListModel;
import com.ixrilia.hs.ui.order.buyer.logistics.ViewLogisticsModel;

import rx.functions.Action0;

public class SellerOrderPresenterImpl implements SellerOrderDetailContract.SellerOrderPresenter {

    private SellerOrderDetailContract.SellerOrderView view;
    public SellerOrderPresenterImpl(SellerOrderDetailContract.SellerOrderView view) {
        this.view = view;
    }

    @Override
    public void loadLogistics(String order_track_nub,String track_company) {
        // The start action is empty, so this request never calls showLoading, while dismissDialog
        // still runs on both outcomes.
        ShopApi.getInstance().queryLogistics(order_track_nub,track_company,new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<ViewLogisticsModel>(false) {
            @Override
            public void onApiError(int type, int errorCode, String msg) {
                view.dismissDialog();
                view.showErrorMessage(101,errorCode,msg);
            }

            @Override
            public void onSuccess(ViewLogisticsModel viewLogisticsModel) {
                view.dismissDialog();
                view.showLogistics(viewLogisticsModel);
            }
        });
    }

    @Override
    public void loadOrderDetail(String order_number, final boolean isAutoClose) {
        // Loading is shown only when isAutoClose is true; dismissDialog runs either way once the
        // response or error arrives.
        ShopApi.getInstance().getGhostOrderDetail(order_number, new Action0() {
            @Override
            public void call() {
                if (isAutoClose) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<GhostOrderListModel>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
                view.dismissDialog();
                // Unlike loadLogistics, the error type from the API is forwarded unchanged.
                view.showErrorMessage(type,errorCode,error);
            }

            @Override
            public void onSuccess(GhostOrderListModel orderDetailNewModel) {
                view.dismissDialog();
                view.showOrderDetail(orderDetailNewModel);
            }
        });
    }
}
