/*
 * Pairs a view that receives one page of account records with a model that requests them by
 * status, user, type, page, size and the old flag.
 */
package com.ixrilia.hs.ui.withdraw.userAccount;

import com.ixrilia.hs.base.BaseView;

public class UserAccountContract {
    interface UserAccountView extends BaseView {
        void showUserAccounts(UserAccountVo userAccountVo);
    }

    interface UserAccountModel {
        void requestUserAccounts(int status, long user_id, int obj_type, int page, int limit, Integer old);
    }
}
