/*
 * Runs the three complaint requests through ShopApi and turns their callbacks into view calls.
 * Each request gets an Action0 that shows the loading dialog, which loadDetail does only when
 * asked. Each also gets an HttpSubscriber whose error and success paths both dismiss the dialog
 * first. API errors go to showErrorMessage. A loaded detail goes to showDetail, while the string
 * returned by resolve or cancel goes to showError.
 */
package com.ixrilia.hs.ui.user.complaint.detail;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class ComplaintDetailPresenter implements ComplaintDetailContract.Presenter {
    /**
     * Held for the presenter's whole life; callbacks call it whenever they arrive.
     */
    private ComplaintDetailContract.View view;

    public ComplaintDetailPresenter(ComplaintDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void resolveComplaint(int complaintId, int status, int phoneSysVersion, String
            appVersion) {
        ShopApi.getInstance().resolveComplaint(complaintId, status, phoneSysVersion, appVersion, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int errorCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, errorCode, message);
            }

            @Override
            public void onSuccess(String o) {
                view.dismissDialog();
                // The reply string goes to showError, which the activity uses to toast it and
                // reload the detail.
                view.showError(o);
            }
        });
    }

    @Override
    public void cancelComplaint(int complaintId, int status, int phoneSysVersion, String
            appVersion) {
        ShopApi.getInstance().cancelComplaint(complaintId, status, phoneSysVersion, appVersion, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int errorCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, errorCode, message);
            }

            @Override
            public void onSuccess(String o) {
                view.dismissDialog();
                view.showError(o);
            }
        });
    }

    @Override
    public void loadDetail(int complaintId, boolean autoSetLoading) {
        ShopApi.getInstance().loadComplaintDetail(complaintId, new Action0() {
            @Override
            public void call() {
                // Reloads after events or actions pass false and get no dialog, yet both callbacks
                // still call dismissDialog.
                if (autoSetLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<ComplaintDetailModel>() {
            @Override
            public void onApiError(int code, int errorCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, errorCode, message);
            }

            @Override
            public void onSuccess(ComplaintDetailModel o) {
                view.dismissDialog();
                view.showDetail(o);
            }
        });
    }
}
