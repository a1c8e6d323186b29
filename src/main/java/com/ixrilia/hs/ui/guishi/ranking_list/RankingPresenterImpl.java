/*
 * Presenter for the ranking screens, used in two ways. The activity calls loadThemes to get the
 * tabs, and each tab's fragment calls loadProducts for its theme id. Results and dialog calls go
 * to the single view passed in the constructor.
 */
package com.ixrilia.hs.ui.guishi.ranking_list;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.DetailInfoVo;
import com.ixrilia.hs.ui.guishi.GuiShiThemeInfoVo;

import java.util.List;

import rx.functions.Action0;

/**
 * Description : Presenter实现类
 */

public class RankingPresenterImpl  implements RankingContract.RankingPresenter{
    private RankingContract.RankingView mTagFollowView;



    public RankingPresenterImpl(RankingContract.RankingView followView) {
        this.mTagFollowView = followView;

    }

    //获取排行榜的主题
    @Override
    public void loadThemes() {
        // The start callback does nothing, so no loading dialog is shown for the themes.
        ShopApi.getInstance().getGsRankingThemes(new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<List<GuiShiThemeInfoVo>>() {
            @Override
            public void onSuccess(List<GuiShiThemeInfoVo> data) {
                mTagFollowView.showThemes(data);

            }

            // Errors are not passed on, so after a failed load the activity's pager never receives
            // an adapter.
            @Override
            public void onApiError(int moduleCode, int errCode, String msg) {


            }
        });
    }

    @Override
    public void loadProducts(String id) {
        ShopApi.getInstance().getGsRankingList(id, new Action0() {
            @Override
            public void call() {
                // A loading dialog is shown for each product request, and each tab triggers its
                // own request.
                mTagFollowView.showLoading();
            }
        }, new HttpSubscriber<List<DetailInfoVo>>() {
            @Override
            public void onApiError(int moduleCode, int errCode, String msg) {
                mTagFollowView.dismissDialog();
            }

            @Override
            public void onSuccess(List<DetailInfoVo> data) {
                // The products are passed on before the dialog is dismissed. An empty list leaves
                // the fragment's adapter unchanged, but the dialog still closes.
                mTagFollowView.showProducts(data);
                mTagFollowView.dismissDialog();
            }
        });

    }
}
