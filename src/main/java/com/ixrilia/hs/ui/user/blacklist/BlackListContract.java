/*
 * Pairs the view callbacks with the presenter requests for loading the paged block list and for
 * blocking or unblocking a user.
 */
package com.ixrilia.hs.ui.user.blacklist;

import com.ixrilia.hs.base.BaseView;

import java.util.List;

public class BlackListContract {

    public interface BlackListView extends BaseView {

        void showBlackList(List<BlackListModel> list);

        void showBlockResult(String message, int blockStatus);
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface BlackListPresenter {

        void loadBlackList(int page, int pageSize, boolean showLoading);

        void blockUser(long userId, int blockStatus, boolean showDialog);
    }
}
