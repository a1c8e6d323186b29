/*
 * Declares the view and loader interfaces between a poet list screen and its presenter, one for
 * fetching pages and one for showing results or errors.
 */
package com.ixrilia.hs.ui.books.poet;

import com.ixrilia.hs.base.BaseView;

public class PoetContract {
    interface PoetListView extends BaseView {
        void showPoets(PoetListBean poets);

        void showError(String msg);
    }

    interface PoetLoader {
        void loadPoets(int page, int pageSize, boolean showDialog);

        void loadPoetsByCategory(int categoryId, int page, int pageSize, boolean showDialog);
    }


}
