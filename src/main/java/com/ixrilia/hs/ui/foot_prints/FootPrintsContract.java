/*
 * Declares the footprint view callbacks and presenter requests; onDeleted receives the id that was
 * passed to deletePage, null meaning clear-all.
 */
package com.ixrilia.hs.ui.foot_prints;

import com.ixrilia.hs.base.BaseView;

public class FootPrintsContract {

    interface FootPrintsView extends BaseView {
        void onLoaded(FootPrintsVo footPrintsVo);
        void onDeleted(Integer result);
    }

    interface FootPrintsPresenter {
        void loadPage(int page, int PageSize, final boolean showLoading);
        void deletePage(Integer id);
    }
}
