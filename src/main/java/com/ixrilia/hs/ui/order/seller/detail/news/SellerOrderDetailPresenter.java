/*
 * Connects the seller order detail View2 to ShopApi. Each request method passes ShopApi an Action0
 * and an HttpSubscriber: the Action0 may show the loading indicator, and each subscriber handler
 * dismisses the dialog before passing the result or error to the view. The view, set once in the
 * constructor, is the only state.
 */
package com.ixrilia.hs.ui.order.seller.detail.news;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailModel;
import com.ixrilia.hs.ui.order.buyer.logistics.ViewLogisticsModel;
import com.ixrilia.hs.ui.user.blacklist.BlackListModel;

import java.util.List;

import rx.functions.Action0;

public class SellerOrderDetailPresenter implements SellerOrderDetailContract.Presenter {


    /**
     * The single piece of state; every handler reports to it.
     */
    private SellerOrderDetailContract.View2 view;

    public SellerOrderDetailPresenter(SellerOrderDetailContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadOrderDetail(final long orderId, final boolean showDialog) {
        ShopApi.getInstance().loadOrderDetail(orderId, new Action0() {
            @Override
            public void call() {
                if (showDialog) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<OrderDetailModel>() {
            @Override
            public void onApiError(int serviceCode, int errorCode, String message) {
                // In every handler of this class, dismissal comes before the error or result is
                // passed on.
                view.dismissDialog();
                view.showErrorMessage(serviceCode, errorCode, message);
            }

            @Override
            public void onSuccess(OrderDetailModel baseModel) {
                view.dismissDialog();
                view.showOrderDetail(baseModel);
            }
        });
    }

    @Override
    public void batchUpdateOrders(String market, String status, List<Long> ids) {

    }

    /**
     * Closes the order behind a loading indicator and passes the server's message text to
     * showCloseResult.
     */
    @Override
    public void closeOrder(long orderId) {
        ShopApi.getInstance().closeOrder(orderId, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int serviceCode, int errorCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(serviceCode, errorCode, message);
            }

            @Override
            public void onSuccess(String message) {
                view.dismissDialog();
                view.showCloseResult(message);
            }
        });
    }

    @Override
    public void updatePostage(String id, final int postage) {
        ShopApi.getInstance().updatePostage(id, postage, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int serviceCode, int errorCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(serviceCode, errorCode, message);
            }

            @Override
            public void onSuccess(String message) {
                view.dismissDialog();
                view.onPostageUpdated(message);
            }
        });
    }

    @Override
    public void shipOrder(String orderId, final String postCompany, final String postNum, int shipType) {
        ShopApi.getInstance().shipOrder(orderId, postCompany, postNum, shipType, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int serviceCode, int errorCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(serviceCode, errorCode, message);
            }

            @Override
            public void onSuccess(String message) {
                view.dismissDialog();
                view.onShipSuccess(postNum);
            }
        });
    }

    @Override
    public void queryLogistics(String mailNo) {
        ShopApi.getInstance().queryLogistics(mailNo, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<ViewLogisticsModel>(false) {
            @Override
            public void onApiError(int serviceCode, int errorCode, String message) {
                view.dismissDialog();
                // Errors here are reported with the fixed service code 101 instead of the one
                // received.
                view.showErrorMessage(101, errorCode, message);
            }

            @Override
            public void onSuccess(ViewLogisticsModel model) {
                view.dismissDialog();
                view.showLogistics(model);
            }
        });
    }

    @Override
    public void loadBlockStatus(long userId) {
        ShopApi.getInstance().getBlockStatus(userId, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<BlackListModel>() {
            @Override
            public void onApiError(int serviceCode, int errorCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(serviceCode, errorCode, message);
            }

            @Override
            public void onSuccess(BlackListModel baseModel) {
                view.dismissDialog();
                view.showBlockStatus(baseModel);
            }
        });
    }

    @Override
    public void updateSellerRemark(long orderId, String remark) {

    }
}
