/*
 * Pairs a presenter that loads one page of invite detail with the view that receives it.
 */
package com.ixrilia.hs.ui.partner.partner_account;

import com.ixrilia.hs.base.BaseView;

public class AccountDetailContract {

    public interface DetailPresenter{
        void loadDetail(int page,int count);
    }

    public interface DetailView extends BaseView{
        void showInviteDetail(HsParnterAccountDetailVo result);

    }

}
