/*
 * Fetches the negotiation history of one order through ShopApi and hands either the loaded model
 * or the error details to the view.
 */
package com.ixrilia.hs.ui.order.history;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class NegotiationHistoryPresenter implements NegotiationHistoryContract.HistoryLoader {
    private NegotiationHistoryContract.HistoryView view;

    public NegotiationHistoryPresenter(NegotiationHistoryContract.HistoryView view) {
        this.view = view;
    }

    @Override
    public void loadRecords(long orderId, final boolean showProgress) {
        ShopApi.getInstance().getNegotiationHistory(orderId, new Action0() {
            @Override
            public void call() {
                // The loading dialog appears only when the caller asks for it; the first load
                // passes true, while pull-to-refresh and the reload after a complaint pass false.
                if (showProgress) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<NegotiationHistoryRecordModel>() {
            @Override
            public void onApiError(int resId, int errorCode, String message) {
                // dismissDialog runs on both outcomes even when no dialog was shown, so the view
                // has to handle dismissing nothing.
                view.dismissDialog();
                view.showErrorMessage(resId, errorCode, message);
            }

            @Override
            public void onSuccess(NegotiationHistoryRecordModel historyRecordModel) {
                view.dismissDialog();
                view.onHistoryLoaded(historyRecordModel);
            }
        });
    }
}
