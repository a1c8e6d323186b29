/*
 * Hosts the feature tabs: a search bar that opens the home search screen, a tab strip and a view
 * pager. initView sets up the title bar and the views, then requests the tab list for the type
 * given in the launching intent, defaulting to 1. When the request returns tabs, each becomes a
 * pager page through FeaturesPagerAdapter and the strip is bound to the pager. An error or an
 * empty result only dismisses the loading dialog and leaves the pager empty.
 */
package com.ixrilia.hs.ui.books.features;

import android.graphics.Color;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.books.features.adapter.FeaturesPagerAdapter;
import com.ixrilia.hs.ui.books.features.model.FeaturesTabModel;
import com.ixrilia.hs.ui.search.searchv4.HomePagerSearchActivity;
import com.ixrilia.hs.widget.BookSearchView;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;

import java.util.List;

import rx.functions.Action0;

/**
 * 精选列表
 */
public class FeaturesMainActivity extends BaseActivity {

    private BookSearchView searchView;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private FeaturesPagerAdapter pagerAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_book_features_main;
    }

    @Override
    public void setStatusBarStyle(int statusBarColor, int navigationBarColor, int scrimsColor, int navigationBarAlpha) {
        // Keeps the caller's status bar color and scrim values but always uses
        // R.color.color_efefef for the navigation bar.
        super.setStatusBarStyle(statusBarColor, R.color.color_efefef, scrimsColor, navigationBarAlpha);
    }

    @Override
    public void initView() {
        setTitle(R.string.subject);
        setTitleBarBackgroundColor(Color.TRANSPARENT);
        titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_small_poet_pressed, 0, 0, 0);
        searchView = (BookSearchView) findViewById(R.id.search_view);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_tab);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The activity itself is the listener, so search view clicks arrive in clickView.
        searchView.setOnClickListener(this);
        searchView.setHintText(getString(R.string.search_default_keyword));
        loadTabs(getIntent().getIntExtra("type", 1));
    }

    @Override
    public void clickView(View v) {
        // Only the search view id is handled here; every other id goes through the base class
        // alone.
        super.clickView(v);
        switch (v.getId()) {
            case R.id.search_view:
                startActivityByClass(HomePagerSearchActivity.class, false);
                break;
        }
    }

    /**
     * 获取标签
     */
    private void loadTabs(int type) {
        ShopApi.getInstance().getFeaturesTabs(type,
                new Action0() {
                    @Override
                    public void call() {
                        // Shown as the request's first callback and dismissed in both outcomes
                        // below.
                        showDefaultLoadingDialog();
                    }
                }, new HttpSubscriber<List<FeaturesTabModel>>() {

                    @Override
                    public void onApiError(int status, int errorCode, String message) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(List<FeaturesTabModel> featuresTabModels) {
                        dismissLoadingDialog();
                        if (featuresTabModels != null && featuresTabModels.size() > 0) {
                            pagerAdapter = new FeaturesPagerAdapter(getSupportFragmentManager(), featuresTabModels);
                            viewPager.setAdapter(pagerAdapter);
                            // The strip is bound only after the adapter is set, because its tab
                            // titles come from the adapter's page titles.
                            tabStrip.setViewPager(viewPager);
                        }
                    }
                });
    }
}
