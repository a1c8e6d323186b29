/*
 * Declares the contracts for the partner account screen: a presenter that loads invite detail and
 * Alipay info, the activity view that receives both, and the invite-list page view with load
 * start, loading end, error and list callbacks.
 */
package com.ixrilia.hs.ui.partner.partner_account;

import com.ixrilia.hs.base.BaseView;

public class PartnerAccountContract {

    public interface Presenter{
        void loadDetail(int page,int count);

        /**
         * fromWithdraw is passed back unchanged to showAlipayInfo so the view knows which button
         * started the request.
         */
        void loadAlipayInfo(boolean fromWithdraw);
    }

    public interface View2 extends BaseView{
        void showInviteDetail(HsParnterAccountDetailVo result);

        void showAlipayInfo(HsPartnerAlipayInfoVo result, boolean fromWithdraw);


    }

    /** The invite list page of the partner account (HsParnterAccountFragment). */
    public interface PartnerAccountView {
        void onLoadStart();

        void hideLoading();

        void onError(int code, int flag, String message);

        void showAccountList(HsParnterAccountDetailVo bean);
    }

}
