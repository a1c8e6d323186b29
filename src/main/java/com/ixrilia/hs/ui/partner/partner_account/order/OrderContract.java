package com.ixrilia.hs.ui.partner.partner_account.order;

import com.ixrilia.hs.ui.partner.partner_account.HsParnterAccountDetailVo;

/**
 * Contract of the partner account's order list (HsParnterAccountOrderFragment and OrderPresenter).
 */
public class OrderContract {

    public interface MineView {
        void onRequestStart();

        void onRequestError(int type, int reason, String msg);

        void showAccountDetail(HsParnterAccountDetailVo vo);

        void initData();
    }
}
