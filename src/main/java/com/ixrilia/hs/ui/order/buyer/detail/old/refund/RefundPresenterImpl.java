/*
 * Connects the refund detail view to ShopApi. Each request passes an Action0 that shows loading
 * and an HttpSubscriber whose success and error callbacks both dismiss the dialog before they
 * report to the view. The presenter holds only the view it was given at construction.
 */
package com.ixrilia.hs.ui.order.buyer.detail.old.refund;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class RefundPresenterImpl implements RefundContract.RefundPresenter {

    private RefundContract.RefundView view;

    public RefundPresenterImpl(RefundContract.RefundView view){
        this.view = view;
    }

    @Override
    public void loadRefundDetail(String refundOrderCode, final boolean isShowLoading) {
        ShopApi.getInstance().getRefundDetail(refundOrderCode, new Action0() {
            @Override
            public void call() {
                // The loading dialog shows only when the caller asks for it, but dismissDialog
                // still runs on both success and error.
                if (isShowLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<OrderRefundDetailModel>(){
            @Override
            public void onApiError(int code, int subCode, String msg) {
                view.dismissDialog();
                view.showErrorMessage(code,subCode,msg);
            }

            @Override
            public void onSuccess(OrderRefundDetailModel data) {
                view.dismissDialog();
                view.onRefundDetailLoaded(data);
            }
        });


    }

    @Override
    public void submitRefundAction(String refundOrderCode, int refundId, int action, String reason){
        ShopApi.getInstance().processRefund(refundOrderCode, refundId, action,reason, new Action0() {
            @Override
            public void call() {
                // Submitting an action always shows the loading dialog.
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int subCode, String msg) {
                view.dismissDialog();
                view.showErrorMessage(code,subCode,msg);
            }

            @Override
            public void onSuccess(String data) {
                view.dismissDialog();
                // The result string goes to onAddressUpdated, which in the detail screen shows a
                // toast and reloads the refund.
                view.onAddressUpdated(data);
            }
        });
    }
}
