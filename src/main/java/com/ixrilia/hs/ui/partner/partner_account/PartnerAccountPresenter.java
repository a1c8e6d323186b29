/*
 * Loads partner account data through ShopApi and forwards results to one of two views. Each
 * constructor sets only its own view field and leaves the other null, so loadAccountList needs the
 * PartnerAccountView constructor while loadDetail and loadAlipayInfo need the View2 one. In each
 * request the start action shows loading, and each outcome hides it.
 */
package com.ixrilia.hs.ui.partner.partner_account;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class PartnerAccountPresenter implements PartnerAccountContract.Presenter {

    /**
     * Set only by the View2 constructor; used by loadDetail and loadAlipayInfo.
     */
    private PartnerAccountContract.View2 view;

    public PartnerAccountPresenter(PartnerAccountContract.View2 view) {
        this.view=view;
    }

    /**
     * Set only by the PartnerAccountView constructor; used by loadAccountList.
     */
    private PartnerAccountContract.PartnerAccountView accountView;

    public PartnerAccountPresenter(PartnerAccountContract.PartnerAccountView accountView) {
        this.accountView = accountView;
    }

    /** One page of the partner's invitees for HsParnterAccountFragment. */
    public void loadAccountList(int page, int count) {
        ShopApi.getInstance().getPartnerAccountDetail(page, count, new Action0() {
            @Override
            public void call() {
                accountView.onLoadStart();
            }
        }, new HttpSubscriber<HsParnterAccountDetailVo>() {
            @Override
            public void onApiError(int resultCode, int subCode, String errMsg) {
                // Loading is hidden before the error is shown, on both outcomes alike.
                accountView.hideLoading();
                accountView.onError(resultCode, subCode, errMsg);
            }

            @Override
            public void onSuccess(HsParnterAccountDetailVo result) {
                accountView.hideLoading();
                accountView.showAccountList(result);
            }
        });
    }

    @Override
    public void loadDetail(int page, int count) {

        ShopApi.getInstance().getPartnerAccountDetail(page, count, new Action0() {
            @Override
            public void call() {
                 view.showLoading();
            }
        }, new HttpSubscriber<HsParnterAccountDetailVo>() {
            @Override
            public void onApiError(int resultCode, int subCode, String errMsg) {
                // On error only the loading dialog is closed; no message reaches the view.
                view.dismissDialog();
            }

            @Override
            public void onSuccess(HsParnterAccountDetailVo result) {
                // The detail is shown before the loading dialog closes.
                view.showInviteDetail(result);
                view.dismissDialog();

            }
        });
    }

    @Override
    public void loadAlipayInfo(boolean fromWithdraw) {
        // fromWithdraw is captured by the callback and handed back unchanged with the result.
        ShopApi.getInstance().getPartnerAlipayInfo(new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<HsPartnerAlipayInfoVo>() {
            @Override
            public void onApiError(int resultCode, int subCode, String errMsg) {
                view.dismissDialog();
            }

            @Override
            public void onSuccess(HsPartnerAlipayInfoVo result) {
                view.showAlipayInfo(result, fromWithdraw);
                view.dismissDialog();
            }
        });
    }
}
