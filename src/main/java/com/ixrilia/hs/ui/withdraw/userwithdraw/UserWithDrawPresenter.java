/*
 * Fetches the withdrawal summary through ShopApi and forwards it to the view. The Action0 calls
 * showLoading, a success passes the whole UserWithDrawVo to showWithdrawData, and an API error
 * passes both codes and the message to showErrorMessage.
 */
package com.ixrilia.hs.ui.withdraw.userwithdraw;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class UserWithDrawPresenter implements UserWithDrawContract.Presenter {
    private UserWithDrawContract.View2 view;

    public UserWithDrawPresenter(UserWithDrawContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadWithdrawList() {
        ShopApi.getInstance().getUserWithdrawInfo(new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<UserWithDrawVo>() {
            @Override
            public void onSuccess(UserWithDrawVo userWithDrawVo) {
                // The response goes on untouched; the activity decides which parts to display.
                view.showWithdrawData(userWithDrawVo);
            }

            @Override
            public void onApiError(int code, int code2, String msg) {
                view.showErrorMessage(code, code2, msg);
            }
        });
    }
}
