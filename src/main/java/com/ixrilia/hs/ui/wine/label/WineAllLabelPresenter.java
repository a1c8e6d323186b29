/*
 * Runs the label screen's two network calls through the shared ShopApi instance. Each call gets an
 * Action0 that shows the view's loading dialog and an HttpSubscriber. Both the API-error and the
 * success branch of that subscriber dismiss the dialog before reporting. Errors go to
 * showErrorMessage, loaded labels go to onLabelsLoaded, and the submit response string goes to
 * onError.
 */
package com.ixrilia.hs.ui.wine.label;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import java.util.List;

import rx.functions.Action0;

public class WineAllLabelPresenter implements WineAllLabelContract.LabelPresenter {
    private WineAllLabelContract.LabelView view;

    public WineAllLabelPresenter(WineAllLabelContract.LabelView view) {
        this.view = view;
    }

    @Override
    public void submitLabels(int classifyId, List<Integer> labelIds) {
        ShopApi.getInstance().saveWineLabels(classifyId, labelIds, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int status, int err, String msg) {
                view.dismissDialog();
                view.showErrorMessage(status, err, msg);
            }

            @Override
            public void onSuccess(String s) {
                view.dismissDialog();
                // A successful save is reported through onError with the response text; the
                // activity handles it by opening the wine album.
                view.onError(s);
            }
        });
    }

    @Override
    public void loadLabels(int classifyId) {
        ShopApi.getInstance().getWineLabels(classifyId, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<WineAllLabelModel>() {
            @Override
            public void onApiError(int status, int err, String msg) {
                view.dismissDialog();
                view.showErrorMessage(status, err, msg);
            }

            @Override
            public void onSuccess(WineAllLabelModel wineAllLabelModel) {
                view.dismissDialog();
                view.onLabelsLoaded(wineAllLabelModel);
            }
        });
    }
}
