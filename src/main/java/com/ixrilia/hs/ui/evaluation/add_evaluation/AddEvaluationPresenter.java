/*
 * Connects View2 to ShopApi: each method issues one request whose Action0 calls view.showLoading
 * and whose HttpSubscriber calls dismissDialog before passing either the error or the result to
 * the view.
 */
package com.ixrilia.hs.ui.evaluation.add_evaluation;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import java.util.List;

import rx.functions.Action0;

public class  AddEvaluationPresenter implements AddEvaluationContract.Presenter {
    /**
     * Held for the presenter's whole life; every callback of both requests reports to this view.
     */
    private AddEvaluationContract.View2 view;

    public AddEvaluationPresenter(AddEvaluationContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadEvaluation(String id) {
        // The loaded model goes to showEvaluation, which sets the productId the activity later
        // passes to submitEvaluation.
        ShopApi.getInstance().getEvaluationInfo(id, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<AddEvaluationModel>() {
            @Override
            public void onApiError(int code, int subcode, String msg) {
                view.dismissDialog();
                view.showErrorMessage(code, subcode, msg);
            }

            @Override
            public void onSuccess(AddEvaluationModel data) {
                view.dismissDialog();
                view.showEvaluation(data);
            }
        });
    }

    @Override
    public void submitEvaluation(String evaluationId, String productId, String content, List<String> img) {
        // The server's success string is passed unchanged to onSubmitSuccess, which shows it and
        // closes the screen.
        ShopApi.getInstance().submitEvaluation(evaluationId, productId, content, img, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int subcode, String msg) {
                view.dismissDialog();
                view.showErrorMessage(code, subcode, msg);
            }

            @Override
            public void onSuccess(String data) {
                view.dismissDialog();
                view.onSubmitSuccess(data);
            }
        });
    }
}
