/*
 * Requests one page of partner account detail through ShopApi and hands a successful result to the
 * detail view. The start action and the API error callback have empty bodies, so on failure the
 * view is not called at all.
 */
package com.ixrilia.hs.ui.partner.partner_account;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class DetailPresenterImpl implements AccountDetailContract.DetailPresenter {

    private AccountDetailContract.DetailView view;

    public DetailPresenterImpl(AccountDetailContract.DetailView view) {
        this.view=view;
    }

    @Override
    public void loadDetail(int page, int count) {
        ShopApi.getInstance().getPartnerAccountDetail(page, count, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<HsParnterAccountDetailVo>() {
            @Override
            public void onSuccess(HsParnterAccountDetailVo result) {
                // The result goes to the view unchecked; PartnerInviteFragment handles a null or
                // empty list itself.
                view.showInviteDetail(result);
            }

            @Override
            public void onApiError(int resultCode, int subCode, String errMsg) {

            }
        });

    }
}
