/*
 * Links the ghost-home screen and its presenter: loadData requests one page of a theme, and
 * showGhostHome delivers that page.
 */
package com.ixrilia.hs.ui.ghost.home;

import com.ixrilia.hs.base.BaseView;

public class GhostHomeContract {
    interface View2 extends BaseView {

        void showGhostHome(GhostHomeModel model);

    }

    interface Presenter {
        void loadData(String themeId, int pageNum, int pageSize);
    }
}
