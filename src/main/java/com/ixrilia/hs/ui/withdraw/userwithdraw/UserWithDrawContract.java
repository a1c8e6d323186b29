/*
 * Pairs the withdrawal-history view, which receives the loaded summary, with a presenter that
 * starts the loading.
 */
package com.ixrilia.hs.ui.withdraw.userwithdraw;

import com.ixrilia.hs.base.BaseView;

public class UserWithDrawContract {
    interface View2 extends BaseView {
        void showWithdrawData(UserWithDrawVo userWithDrawVo);
    }

    interface Presenter {
        void loadWithdrawList();
    }
}
