/*
 * Forwards a page request to ShopApi's partner account detail call and passes a successful
 * response straight to the view's showDetail. The Action0 and onApiError do nothing, so a failed
 * request produces no call on the view at all.
 */
package com.ixrilia.hs.ui.partner.partner_account.detail;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.partner.partner_account.HsParnterAccountDetailVo;

import rx.functions.Action0;

public class AccountDetailPresenter implements AccountDetailContract.Presenter {

    private AccountDetailContract.View2 view;

    public AccountDetailPresenter(AccountDetailContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadPage(int page, int pageSize) {
        ShopApi.getInstance().getPartnerAccountDetail(page,pageSize, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<HsParnterAccountDetailVo>() {
            @Override
            public void onSuccess(HsParnterAccountDetailVo hsParnterAccountDetailVo) {
                view.showDetail(hsParnterAccountDetailVo);
            }

            @Override
            public void onApiError(int code, int netCode, String message) {

            }
        });
    }
}
