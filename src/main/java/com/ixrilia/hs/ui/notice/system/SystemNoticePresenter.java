/*
 * Forwards each notice operation to the shared ShopApi and routes the outcome back to the view
 * passed to the constructor. Each call hands over an Action0, which shows loading only in readAll
 * and deleteAll, and an HttpSubscriber. On success that subscriber dismisses the dialog and passes
 * the result to a view callback; on error it dismisses the dialog and shows the error.
 * loadUnreadCount differs: it leaves the dialog alone, and its errors are dropped silently.
 */
package com.ixrilia.hs.ui.notice.system;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import java.util.List;

import rx.functions.Action0;

public class SystemNoticePresenter implements SystemNoticeContract.Presenter {
    /**
     * Every callback writes to this view; it is set once and never cleared.
     */
    private SystemNoticeContract.View2 view;

    public SystemNoticePresenter(SystemNoticeContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadNotices(int pageIndex, int pageSize, int type) {
        // The type value is passed to the API unchanged; no loading is shown for paging.
        ShopApi.getInstance().getSystemNotices(pageIndex, pageSize, type, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<List<SystemNoticeModel.ResultBean>>() {

            @Override public void onApiError(int code, int errorCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, errorCode, message);
            }

            @Override
            public void onSuccess(List<SystemNoticeModel.ResultBean> benDetail) {
                view.dismissDialog();
                // The list goes to the view as received, so the view decides whether to append or
                // replace it for a given page.
                view.showNotices(benDetail);
            }
        });
    }

    @Override
    public void deleteAll() {
        ShopApi.getInstance().deleteAllSystemNotices(new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override public void onApiError(int code, int errorCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, errorCode, message);
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                // Clearing all notices reports through showMessage, whereas deleteNotices reports
                // through showDeleteSuccess.
                view.showMessage(result);
            }
        });
    }

    @Override
    public void deleteNotices(List<Long> idsList) {
        // The ids are sent as given; an empty list is not checked here.
        ShopApi.getInstance().deleteSystemNotices(idsList, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int errorCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, errorCode, message);
            }

            @Override
            public void onSuccess(String s) {
                view.dismissDialog();
                view.showDeleteSuccess(s);
            }
        });
    }

    @Override
    public void loadUnreadCount() {
        ShopApi.getInstance().getComplaintNewsCount(new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<ComplaintNewsCount>() {
            // A failed count is ignored, so the view keeps whatever count it showed before.
            @Override
            public void onApiError(int code, int errorCode, String message) {

            }

            @Override
            public void onSuccess(ComplaintNewsCount info) {
                // No dismissDialog here, because this request never shows loading.
                view.showComplaintCount(info);
            }
        });
    }

    @Override
    public void readAll() {
        ShopApi.getInstance().readAllSystemNotices(new Action0() {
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
            public void onSuccess(String s) {
                view.dismissDialog();
                // The server's reply string is shown directly as the message.
                view.showMessage(s);
            }
        });
    }
}
