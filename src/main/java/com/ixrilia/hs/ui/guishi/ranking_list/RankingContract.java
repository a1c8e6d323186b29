/*
 * Declares the ranking view and presenter: themes become the tabs, and the products of one theme
 * id fill a single list.
 */
package com.ixrilia.hs.ui.guishi.ranking_list;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.DetailInfoVo;
import com.ixrilia.hs.ui.guishi.GuiShiThemeInfoVo;

import java.util.List;

/**
 * 排行榜
 */

public class RankingContract {
    interface RankingView extends BaseView {
        void showThemes(List<GuiShiThemeInfoVo> result);
        void showProducts(List<DetailInfoVo> result);
    }

    interface RankingPresenter {
        void loadThemes();
        /**
         * The id is a theme's ga_id, passed in by RankingListFragment.
         */
        void loadProducts(String id);
    }
}
