/*
 * Pairs the account screen's view and presenter; AccountView adds showAccountInfo to BaseView.
 */
package com.ixrilia.hs.ui.user.distribution;

import com.ixrilia.hs.base.BaseView;

public class DistributionContract {

    public interface AccountView extends BaseView {
        void showAccountInfo(DistributionAccountModel data);
    }

    public interface AccountPresenter {
        void loadAccount(boolean isNeedRefresh);
    }
}
