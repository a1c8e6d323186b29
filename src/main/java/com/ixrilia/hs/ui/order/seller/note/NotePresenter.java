/*
 * Sends order-note requests through the ShopApi singleton and reports the results to the view.
 * Each call passes an Action0 that opens the loading dialog when the request starts, and an
 * HttpSubscriber. Both its error and success paths dismiss that dialog first. The error path then
 * forwards the three error values, and the success path hands the result to the view.
 */
package com.ixrilia.hs.ui.order.seller.note;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import java.util.List;

import rx.functions.Action0;

public class NotePresenter implements OrderNoteContract.Presenter {
    private OrderNoteContract.View2 view;
    public NotePresenter (OrderNoteContract.View2 view) {
        this.view = view;
    }

    @Override
    public void createNote(long orderId, final String note) {
        ShopApi.getInstance().addOrderNote(orderId, note, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int errorCode, int subCode, String errorMsg) {
                view.dismissDialog();
                view.showErrorMessage(errorCode, subCode, errorMsg);
            }

            @Override
            public void onSuccess(String rsp) {
                view.dismissDialog();
                view.onNoteSaved(note);
            }
        });

    }

    @Override
    public void loadHistory(int count) {
        ShopApi.getInstance().getNoteHistory(count, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<List<String>>() {
            @Override
            public void onApiError(int errorCode, int subCode, String errorMsg) {
                view.dismissDialog();
                view.showErrorMessage(errorCode, subCode, errorMsg);
            }

            @Override
            public void onSuccess(List<String> rsp) {
                view.dismissDialog();
                // The returned list is passed on as is, with no empty or null check here.
                view.showHistoryTags(rsp);
            }
        });
    }
}
