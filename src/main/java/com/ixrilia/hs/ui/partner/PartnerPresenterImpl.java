/*
 * Loads partner money info through ShopApi and reports the stages to the view it was built with.
 */
package com.ixrilia.hs.ui.partner;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class PartnerPresenterImpl implements PartnerContract.PartnerPresenter {

    private PartnerContract.PartnerView view;

    public PartnerPresenterImpl(PartnerContract.PartnerView view) {
        this.view = view;
    }

    @Override
    public void loadMoneyInfo() {
        // The Action0 runs when the request starts and shows loading; both outcomes dismiss it,
        // and only success forwards vo, which may be null.
        ShopApi.getInstance().getPartnerMoneyInfo(new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<HsParnterMoneyInfoVo>() {
            @Override
            public void onApiError(int errorCode, int subCode, String errorMessage) {
                view.dismissDialog();
            }

            @Override
            public void onSuccess(HsParnterMoneyInfoVo vo) {
                view.dismissDialog();
                view.showMoneyInfo(vo);
            }
        });
    }
}
