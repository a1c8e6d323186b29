/*
 * Declares the product presenter's paged request, whose boolean chooses whether a loading dialog
 * appears, and the view's page callback.
 */
package com.ixrilia.hs.ui.user.favorites.product;

import com.ixrilia.hs.base.BaseView;

public class UserFavoritesProductContract {
    interface Presenter {
        void loadPage(int  pageNum, int pageSize,boolean loading);
    }

    public interface View2 extends BaseView {
        void onProductsLoaded(UserFavoritesProductVo vo);
    }
}
