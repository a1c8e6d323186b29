/*
 * Runs the network calls behind the refund detail screen and passes their results to the View2 it
 * was built with. Each method makes one ShopApi request with two callbacks: a start callback,
 * which may show the loading dialog, and an HttpSubscriber. On both outcomes the subscriber first
 * calls dismissDialog, then either showErrorMessage or a view method for the result. Cancel,
 * reset, arbitration and agree always show loading, and on success pass the server's string to
 * onReloadRequested. The detail load shows loading only on request, and logistics and blacklist
 * loads show none.
 */
package com.ixrilia.hs.ui.order.buyer.refund.detail;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.order.buyer.logistics.ViewLogisticsModel;
import com.ixrilia.hs.ui.user.blacklist.BlackListModel;

import rx.functions.Action0;

public class RefundDetailPresenter implements OrderRefundDetailContract.Presenter {


    /**
     * Set once in the constructor and used by every callback without a null check, so the view
     * must stay usable for as long as a request can still call back.
     */
    private OrderRefundDetailContract.View2 view;

    public RefundDetailPresenter(OrderRefundDetailContract.View2 view) {
        this.view = view;
    }

    /**
     * 获取退单详情
     *
     * @param refundId
     */
    @Override
    public void loadRefundDetail(long refundId, final boolean showLoading) {
        // With showLoading false the start callback does nothing, yet both outcomes still call
        // dismissDialog, which closes any dialog the view already has open.
        ShopApi.getInstance().getRefundDetail(refundId, new Action0() {
            @Override
            public void call() {
                if (showLoading)
                    view.showLoading();
            }
        }, new HttpSubscriber<NewRefundDetailModel>() {
            @Override
            public void onApiError(int errorType, int code, String message) {
                // Dismissing first on both paths means the loading dialog from the start callback
                // is closed whatever the outcome.
                view.dismissDialog();
                view.showErrorMessage(errorType, code, message);
            }

            @Override
            public void onSuccess(NewRefundDetailModel result) {
                view.dismissDialog();
                view.showRefundDetail(result);
            }
        });

    }

    @Override
    public void cancelRefund(long orderCode) {
        // Cancel, reset, arbitration and agree share one shape: show loading unconditionally,
        // dismiss on either outcome, and on success hand the server's string result to
        // onReloadRequested.
        ShopApi.getInstance().cancelRefund(orderCode, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int errorType, int code, String message) {
                view.dismissDialog();
                view.showErrorMessage(errorType, code, message);
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                view.onReloadRequested(result);
            }
        });
    }

    /**
     * 获取物流
     *
     * @param refundId
     */
    @Override
    public void loadLogistics(String orderId, String expressId, long refundId) {
        // The start callback is empty, so no loading dialog appears for logistics; dismissDialog
        // still runs on both outcomes.
        ShopApi.getInstance().getLogistics(orderId, expressId, refundId, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<ViewLogisticsModel>(false) {
            @Override
            public void onApiError(int errorType, int code, String message) {
                view.dismissDialog();
                // Reports a fixed error type of 101 instead of the errorType received, along with
                // the server's code and message.
                view.showErrorMessage(101, code, message);
            }

            @Override
            public void onSuccess(ViewLogisticsModel result) {
                view.dismissDialog();
                view.showLogistics(result);
            }
        });
    }

    @Override
    public void loadBlackList(long userId) {
        // Like loadLogistics, this shows no loading dialog; the result goes to onBlackListLoaded
        // rather than causing a reload.
        ShopApi.getInstance().getBlackList(userId, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<BlackListModel>() {
            @Override
            public void onApiError(int errorType, int code, String message) {
                view.dismissDialog();
                view.showErrorMessage(errorType, code, message);
            }

            @Override
            public void onSuccess(BlackListModel result) {
                view.dismissDialog();
                view.onBlackListLoaded(result);
            }
        });
    }

    @Override
    public void resetRefundApply(long refundNo) {
        ShopApi.getInstance().resetRefundApply(refundNo, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int errorType, int code, String message) {
                view.dismissDialog();
                view.showErrorMessage(errorType, code, message);
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                view.onReloadRequested(result);
            }
        });
    }

    @Override
    public void applyArbitration(long refundNum) {
        ShopApi.getInstance().applyArbitration(refundNum, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int errorType, int code, String message) {
                view.dismissDialog();
                view.showErrorMessage(errorType, code, message);
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                view.onReloadRequested(result);
            }
        });
    }

    @Override
    public void agreeRefund(long refundNum, String remark, Long amount) {
        // amount is a boxed Long and is handed to ShopApi unchanged, so a null amount reaches the
        // API call as it is.
        ShopApi.getInstance().agreeRefund(refundNum, remark, amount, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int errorType, int code, String message) {
                view.dismissDialog();
                view.showErrorMessage(errorType, code, message);
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                view.onReloadRequested(result);
            }
        });
    }

    @Override
    public void submitTrackingNumber(long refundNum, String expressCompany) {

    }

}
