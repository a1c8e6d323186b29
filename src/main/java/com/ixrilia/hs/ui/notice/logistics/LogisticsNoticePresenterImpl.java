/*
 * Turns the contract's three requests into ShopApi calls and sends each result back to the view.
 * Every call passes a start action and an HttpSubscriber; both outcomes first dismiss the dialog,
 * then forward either the error or the result to the matching View2 callback.
 */
package com.ixrilia.hs.ui.notice.logistics;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class LogisticsNoticePresenterImpl implements LogisticsNoticeContract.Presenter {

    /**
     * The view receives every callback and is held for as long as the presenter lives.
     */
    private LogisticsNoticeContract.View2 view;

    public LogisticsNoticePresenterImpl(LogisticsNoticeContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadList(int type, int pageNum, int pageSize) {
        // The start action is empty, so no loading dialog is shown here; the activity opens one
        // itself before the first load.
        ShopApi.getInstance().getLogisticsNoticeList(type, pageNum, pageSize, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<LogisticsNoticeModel>() {
            @Override
            public void onApiError(int flag, int code, String message) {
                view.dismissDialog();
                view.showErrorMessage(flag, code, message);
            }

            @Override
            public void onSuccess(LogisticsNoticeModel result) {
                view.dismissDialog();
                view.onListLoaded(result);
            }
        });
    }

    @Override
    public void markAllRead() {
        // Only mark-all shows a loading dialog when the request starts; onSuccess and onApiError
        // close it.
        ShopApi.getInstance().readAllLogisticsNotice(new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int flag, int code, String message) {
                view.dismissDialog();
                view.showErrorMessage(flag, code, message);
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                view.onMarkAllSuccess(result);
            }
        });
    }

    @Override
    public void markRead(int noticeId) {
        // Runs without a start dialog; dismissDialog is still called on completion, like the other
        // requests.
        ShopApi.getInstance().readLogisticsNotice(noticeId, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int flag, int code, String message) {
                view.dismissDialog();
                view.showErrorMessage(flag, code, message);
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                view.onMarkReadSuccess(result);
            }
        });
    }
}
