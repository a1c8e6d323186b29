/*
 * Turns the fragment's load requests into ShopApi calls and sends each response back to the view.
 * Both methods follow the same flow. An Action0 shows the loading dialog only when showLoading is
 * true. Then the HttpSubscriber dismisses the dialog and passes either the parsed page to showList
 * or the error codes to showErrorMessage. The two methods differ only in the ShopApi endpoint they
 * call.
 */
package com.ixrilia.hs.ui.user.complaint.manager;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import rx.functions.Action0;

public class ComplaintManagerPresenter implements ComplaintManagerContract.Presenter {

    /**
     * Responses may arrive after the fragment has detached; the fragment's showList and
     * showErrorMessage check getActivity for that case.
     */
    private ComplaintManagerContract.ComplaintManagerView view;

    public ComplaintManagerPresenter(ComplaintManagerContract.ComplaintManagerView view) {
        this.view = view;
    }

    @Override
    public void loadComplaints(int complain_target, int complain_type, int page, int pagesize, boolean showLoading) {
        ShopApi.getInstance().getComplaintList(complain_target, complain_type, page, pagesize, new Action0() {
            @Override
            public void call() {
                if (showLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<ComplaintManagerModel>() {
            @Override
            public void onApiError(int status_code, int code, String message) {
                // The dialog is dismissed before the result in both branches, so it closes whether
                // or not the request succeeds.
                view.dismissDialog();
                view.showErrorMessage(status_code, code, message);
            }

            @Override
            public void onSuccess(ComplaintManagerModel model) {
                view.dismissDialog();
                view.showList(model);
            }
        });
    }

    @Override
    public void loadComplaintsByType(int complain_target, int complain_type, int page, int pagesize, boolean showLoading) {
        // Same flow as loadComplaints, against the by-type endpoint used for complaint and gene
        // lists.
        ShopApi.getInstance().getComplaintListByType(complain_target, complain_type, page, pagesize, new Action0() {
            @Override
            public void call() {
                if (showLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<ComplaintManagerModel>() {
            @Override
            public void onApiError(int status_code, int code, String message) {
                view.dismissDialog();
                view.showErrorMessage(status_code, code, message);
            }

            @Override
            public void onSuccess(ComplaintManagerModel model) {
                view.dismissDialog();
                view.showList(model);
            }
        });
    }
}
