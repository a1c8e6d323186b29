/*
 * Forwards each of the three phone-change requests to the ShopApi singleton and relays the outcome
 * to the view. Each request passes an Action0 that shows the loading dialog. On success the dialog
 * is dismissed and the matching view callback receives the server data. On an API error the dialog
 * is dismissed and the error is passed to showErrorMessage. Only the view reference is held as
 * state.
 */
package com.ixrilia.hs.ui.mine.phone;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class PhonePresenterImpl implements ModifyPhoneContract.PhonePresenter {
    /**
     * Set once from the constructor and called in every callback without a null check, so it must
     * not be null.
     */
    private ModifyPhoneContract.PhoneView view;

    public PhonePresenterImpl(ModifyPhoneContract.PhoneView v) {
        view = v;
    }

    @Override
    public void sendVoiceCode(String phone) {
        ShopApi.getInstance().sendVoiceCode(phone, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onSuccess(String data) {
                view.dismissDialog();
                view.onVoiceCodeSent(data);
            }

            @Override
            public void onApiError(int errCode, int unusedValue, String message) {
                view.dismissDialog();
                // The error code and the second integer are passed through unchanged as the view's
                // cmd_code and err_code, together with the message.
                view.showErrorMessage(errCode, unusedValue, message);
            }
        });
    }

    @Override
    public void sendVerificationCode(String areaCode, String phone) {
        // ShopApi takes the phone before the area code, the reverse of this method's own parameter
        // order.
        ShopApi.getInstance().sendVerificationCode(phone, areaCode, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onSuccess(String data) {
                view.dismissDialog();
                view.onCodeSent(data);
            }

            @Override
            public void onApiError(int errCode, int unusedValue, String message) {
                view.dismissDialog();
                view.showErrorMessage(errCode, unusedValue, message);
            }
        });
    }

    @Override
    public void changePhone(String areaCode, String phone, String code) {
        // Here the arguments go in the same order as this method's parameters: area code, phone,
        // then code.
        ShopApi.getInstance().modifyPhone(areaCode, phone, code, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onSuccess(String data) {
                view.dismissDialog();
                view.onPhoneChanged(data);
            }

            @Override
            public void onApiError(int errCode, int unusedValue, String message) {
                view.dismissDialog();
                view.showErrorMessage(errCode, unusedValue, message);
            }
        });
    }
}
