/*
 * Passes the fragment's query to ShopApi.getUserAccounts, with an Action0 that shows the view's
 * loading state. The subscriber forwards either the error or the UserAccountVo to the view. It
 * never dismisses the dialog itself; the view's showUserAccounts and showErrorMessage do that.
 */
package com.ixrilia.hs.ui.withdraw.userAccount;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class UserAccountModelImpl implements UserAccountContract.UserAccountModel {

    private UserAccountContract.UserAccountView view;

    public UserAccountModelImpl(UserAccountContract.UserAccountView view) {
        this.view = view;
    }

    @Override
    public void requestUserAccounts(int status, long user_id, int obj_type, int page, int limit, Integer old) {
        ShopApi.getInstance().getUserAccounts(status, user_id, obj_type, page, limit, old, new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                }, new HttpSubscriber<UserAccountVo>() {
                    @Override
                    public void onApiError(int code, int Sub_code, String err) {
                        view.showErrorMessage(code, Sub_code, err);
                    }

                    @Override
                    public void onSuccess(UserAccountVo result) {
                        view.showUserAccounts(result);
                    }
                }
        );
    }
}
