/*
 * Runs the seller-info requests through ShopApi and passes each outcome to the view given at
 * construction, which it keeps for its whole life. Loading shows a loading indicator from the
 * start action and dismisses it on both success and error before reporting. Submitting a code
 * shows no indicator and reports only the error or the submitted code.
 */
package com.ixrilia.hs.ui.mine.new_mine;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class SellerInfoPresenter implements SellerInfoContract.Presenter {

    private SellerInfoContract.SellerInfoView view;

    public SellerInfoPresenter(SellerInfoContract.SellerInfoView view) {
        this.view = view;
    }

    @Override
    public void loadSellerInfo(long userId) {
        ShopApi.getInstance().getSellerPersonInfo(userId, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<SellerPersonInfoVo>() {
            @Override
            public void onApiError(int code, int msg_code, String msg) {
                view.dismissDialog();
                view.showErrorMessage(code, msg_code, msg);
            }

            @Override
            public void onSuccess(SellerPersonInfoVo vo) {
                view.dismissDialog();
                view.showSellerInfo(vo);
            }
        });
    }

    @Override
    public void submitApplyCode(final String code) {
        ShopApi.getInstance().submitCode(code, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int msg_code, String msg) {
                view.showErrorMessage(code, msg_code, msg);
            }

            @Override
            public void onSuccess(String s) {
                // Hands the view the code it submitted, not the response string s, which is
                // ignored.
                view.onApplyCodeSubmitted(code);
            }
        });
    }
}
