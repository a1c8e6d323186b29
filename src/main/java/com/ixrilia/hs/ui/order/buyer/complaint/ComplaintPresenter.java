/*
 * Forwards a complaint to ShopApi.complainOrder and relays the outcome to the view. The Action0 it
 * passes shows the loading dialog. The HttpSubscriber closes that dialog, then reports either
 * success or the API error codes and message.
 */
package com.ixrilia.hs.ui.order.buyer.complaint;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import java.util.List;

import rx.functions.Action0;

public class ComplaintPresenter implements ComplaintContract.ComplaintSubmitter {
    private ComplaintContract.ComplaintView view;

    public ComplaintPresenter(ComplaintContract.ComplaintView view) {
        this.view = view;
    }

    @Override
    public void submit(String content, String order_code, String tel,List<String> photoUrls) {
        // photoUrls may be null here when the complaint carries no photos.
        ShopApi.getInstance().complainOrder(content, order_code, tel, photoUrls, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        },new HttpSubscriber<String>() {
            @Override
            public void onSuccess(String message) {
                // The dialog is closed before onComplaintSuccess, whose handler finishes the
                // activity.
                view.dismissDialog();
                view.onComplaintSuccess(message);
            }

            @Override
            public void onApiError(int errCode, int subCode, String errMessage) {
                view.dismissDialog();
                view.showErrorMessage(errCode, subCode, errMessage);
            }
        });
    }
}
