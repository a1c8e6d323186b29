/*
 * Defines the withdrawal form: the view takes account info and a success signal, and the presenter
 * loads that info and submits a request.
 */
package com.ixrilia.hs.ui.withdraw.withdrawaccount;

import com.ixrilia.hs.base.BaseView;

public class WithDrawAccountContract {
    interface View2 extends BaseView {
        void showAccountInfo(WithDrawAccountVo withDrawAccountVo);

        void showWithdrawSuccess();
    }

    interface Presenter {
        void submitWithdraw(String account, String name);

        void loadAccountInfo();
    }
}
