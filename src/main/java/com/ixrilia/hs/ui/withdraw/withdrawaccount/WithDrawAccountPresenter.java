/*
 * Runs the withdrawal form's two network calls through ShopApi, each with an Action0 that calls
 * showLoading on the view. loadAccountInfo passes the returned WithDrawAccountVo to
 * showAccountInfo. submitWithdraw sends the account and name, then on success dismisses the dialog
 * and calls showWithdrawSuccess. Errors from either call go to showErrorMessage and are logged
 * with their message.
 */
package com.ixrilia.hs.ui.withdraw.withdrawaccount;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.util.LogUtil;

import rx.functions.Action0;

public class WithDrawAccountPresenter implements WithDrawAccountContract.Presenter {
    private WithDrawAccountContract.View2 view;

    public WithDrawAccountPresenter(WithDrawAccountContract.View2 view) {
        this.view = view;
    }

    @Override
    public void submitWithdraw(String account, String name) {
        // The account and name arrive already trimmed and checked as non-empty by the activity's
        // click handler.
        ShopApi.getInstance()
                .applyWithdraw(account, name,
                        new Action0() {
                            @Override
                            public void call() {
                                view.showLoading();
                            }
                        }, new HttpSubscriber<String>() {
                            @Override
                            public void onSuccess(String s) {
                                // dismissDialog runs first because showWithdrawSuccess finishes
                                // the activity.
                                view.dismissDialog();
                                view.showWithdrawSuccess();
                            }

                            @Override
                            public void onApiError(int code, int code2, String msg) {
                                // Dismissing before showErrorMessage clears any loading state
                                // before the activity re-enables its submit button.
                                view.dismissDialog();
                                view.showErrorMessage(code, code2, msg);
                                LogUtil.log("message:" + msg);
                            }
                        });
    }

    @Override
    public void loadAccountInfo() {
        ShopApi.getInstance().getWithdrawAccount(new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<WithDrawAccountVo>() {
            @Override
            public void onSuccess(WithDrawAccountVo withDrawAccountVo) {
                // The whole response goes to the view, which fills the fields, the button state
                // and the explanation text from it.
                view.showAccountInfo(withDrawAccountVo);
            }

            @Override
            public void onApiError(int code, int code2, String msg) {
                // The load path doesn't call dismissDialog, only showErrorMessage followed by the
                // log line.
                view.showErrorMessage(code, code2, msg);
                LogUtil.log("message:" + msg);
            }
        });
    }
}
