/*
 * Ranking screen that fetches the list of ranking themes once and shows one tab per theme.
 * RankingPresenterImpl.loadThemes calls back showThemes, which builds a RankingPagerAdapter so
 * that each page is a RankingListFragment loading its own products. The loading and error
 * callbacks here are empty, so no dialog is shown while the themes load.
 */
package com.ixrilia.hs.ui.guishi.ranking_list;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.DetailInfoVo;
import com.ixrilia.hs.ui.guishi.GuiShiThemeInfoVo;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;

import java.util.List;

public class GsRankingListActivity extends BaseActivity implements RankingContract.RankingView {

    private ViewPager mViewPager;
    private PagerSlidingTabStrip pagerSlidingTabStrip;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_gs_ranking_list;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_share).setVisibility(View.GONE);
        mViewPager=findViewById(R.id.view_pager);
        pagerSlidingTabStrip=findViewById(R.id.tabs);
        // The presenter is not kept in a field; it lives only as long as its request callbacks
        // hold it.
        new RankingPresenterImpl(this).loadThemes();
    }

    @Override
    public void showThemes(List<GuiShiThemeInfoVo> data) {
        // The tab strip is bound only after the pager has an adapter, because it reads the page
        // count and titles from that adapter.
        RankingPagerAdapter myPagerAdapter = new RankingPagerAdapter(getSupportFragmentManager(),this,data);
        mViewPager.setAdapter(myPagerAdapter);
        pagerSlidingTabStrip.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        // One page on each side is kept alive, so the fragments next to the current tab load their
        // products ahead of time.
        mViewPager.setOffscreenPageLimit(1);
    }

    @Override
    public void showProducts(List<DetailInfoVo> data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void showErrorMessage(int moduleType, int code, String msg) {

    }


}
