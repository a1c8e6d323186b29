/*
 * Pairs the presenter's paged request with the view callback that receives each loaded page of
 * inventory favorites.
 */
package com.ixrilia.hs.ui.user.favorites.inventory;

import com.ixrilia.hs.base.BaseView;

public class UserFavoritesInventoryContract {
    public interface Presenter {
        void loadPage(int  pageNum, int pageSize);
    }

    public interface View2 extends BaseView {
        void onInventoryLoaded(UserFavoritesInventoryVo vo);
    }
}
