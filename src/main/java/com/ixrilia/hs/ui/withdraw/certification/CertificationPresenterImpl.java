/*
 * Sends the certification submit, resubmit and info-load requests to ShopApi and reports each
 * outcome to the view given in the constructor. Each call passes an Action0 that shows the view's
 * loading state and an HttpSubscriber that handles the reply. On either an API error or a success,
 * the subscriber first dismisses the dialog and then passes the error or the result to the view.
 */
package com.ixrilia.hs.ui.withdraw.certification;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import java.util.List;

import rx.functions.Action0;

public class CertificationPresenterImpl implements CertificationContract.CertificationPresenter {
    private CertificationContract.CertificationView view;

    public CertificationPresenterImpl(CertificationContract.CertificationView view) {
        this.view = view;
    }

    @Override
    public void submitApplication(String name, String idCardNum, String idCardNumber, List<String> uris) {
        // The subscriber dismisses the loading dialog before either callback, so the dialog closes
        // on both failure and success.
        ShopApi.getInstance().submitCertification(name, idCardNum, idCardNumber, uris, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int Sub_code, String err) {
                view.dismissDialog();
                view.showErrorMessage(code, Sub_code, err);
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                view.onSubmitSuccess(result);
            }
        });
    }

    @Override
    public void loadInfo() {
        ShopApi.getInstance().getCertificationInfo(new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<CertificationModel>(false) {
            @Override
            public void onApiError(int code, int Sub_code, String err) {
                view.dismissDialog();
                view.showErrorMessage(code, Sub_code, err);
            }

            @Override
            public void onSuccess(CertificationModel result) {
                view.dismissDialog();
                view.onInfoLoaded(result);
            }
        });
    }

    @Override
    public void resubmitApplication(String name, String shop_id, String phone, List<String> uris) {
        // The resubmit arguments go to ShopApi as shop_id and phone, not the two ID-number strings
        // that submit uses. Success is reported through the same onSubmitSuccess as a first
        // submission, so the view cannot tell the two apart.
        ShopApi.getInstance().resubmitCertification(name, shop_id, phone, uris, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int Sub_code, String err) {
                view.dismissDialog();
                view.showErrorMessage(code, Sub_code, err);
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                view.onSubmitSuccess(result);
            }
        });
    }
}
