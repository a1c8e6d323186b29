/*
 * Pairs the account detail screen's view and presenter: the presenter loads a page by number and
 * size, and the view receives the response through showDetail.
 */
package com.ixrilia.hs.ui.partner.partner_account.detail;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.partner.partner_account.HsParnterAccountDetailVo;

public class AccountDetailContract {

    public interface View2 extends BaseView {
        void showDetail(HsParnterAccountDetailVo hsParnterAccountDetailVo);
    }

    public interface Presenter {
        void loadPage(int page,int pageSize);
    }
}
