/*
 * Hosts the search history page and the search result page in one container, hiding one while
 * showing the other. initData2 sets up the search widget and its listener. It then either creates
 * both fragments and adds the result page hidden behind history, or fetches both back from the
 * saved state. A search or a picked keyword fills the result tabs and brings the result page
 * forward. Back and cancel return from results to history, and the activity closes only from
 * history.
 */
package com.ixrilia.hs.ui.search.searchv4;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.search.searchv4.result.SearchPagerFragment;
import com.ixrilia.hs.ui.search.searchv4.search_his.SearchHistoryFragment;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.ixrilia.hs.widget.SearchWidget;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 用于切换历史搜索和结果页
 */
public class HomePagerSearchActivity extends BaseActivity implements SearchHistoryFragment.HistoryListener {
    /**
     * Bundle keys used to store both fragments in onSaveInstanceState and to fetch them back when
     * the activity is recreated.
     */
    public static final String HISTORY_FRAGMENT_TAG = "history_fragment";
    public static final String RESULT_FRAGMENT_TAG = "result_page_fragment";

    private SearchPagerFragment resultFragment;
    private SearchHistoryFragment historyFragment;
    /**
     * Fragment last switched to; switchFragment returns early when asked for it again. It starts
     * null, so the first switch runs.
     */
    private Fragment currentFragment;
    private SearchWidget searchWidget;
    private View searchLayout;
    private boolean showTab = true;

    /**
     * Keeps one of the two fragments visible by hiding from and adding or showing to in a single
     * transaction. Going to history first leaves its edit mode, and every switch that goes ahead
     * moves the widget's cursor to the end.
     */
    private void switchFragment(Fragment from, Fragment to) {
        if (currentFragment == to) {
            return;
        }
        if (historyFragment != null && to == historyFragment) {
            historyFragment.exitEditMode();
        }
        currentFragment = to;
        searchWidget.setSelectEnd();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!to.isAdded()) { // 先判断是否被add过
            transaction.hide(from).add(R.id.rl_homepage_container, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
        } else {
            transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
        }
    }

    private void initListener() {
        findViewById(R.id.tv_home_search_cancel).setOnClickListener(this);
        // A submitted query builds the result tabs from the widget's current text, with no history
        // or recommendation source and position 0. It then shows the results and records a search
        // event.
        searchWidget.setSearchListener(new SearchListener() {
            @Override
            public void onEmptySearch() {
                ToastUtil.show(getString(R.string.search_input_content_empty));
            }

            @Override
            public void onSearch(String keyWord) {
                resultFragment.setupTabs(searchWidget.getText(), false, false, 0);
                switchFragment(historyFragment, resultFragment);
                AnalyticsUtil.trackEvent(getString(R.string.mkt_type_search), getString(R.string.page_index), searchWidget.getText(), null, null, null);
            }
        });

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_home_pager_search;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        showTab = getIntent().getBooleanExtra("is_show_tab", false);
        searchLayout = findViewById(R.id.search_layout);
        searchWidget = findViewById(R.id.sw_homepage_history);
        searchLayout.setBackgroundColor(Color.TRANSPARENT);
        ViewBackgroundUtils bg = new ViewBackgroundUtils();
        bg.setRoundedBackgroundRes(this, searchWidget, R.color.white, 8);
        searchWidget.setHintText(getString(R.string.search_store_hint));
        searchWidget.hideSoftInput();
        searchLayout.setPadding(0, DensityUtil.dp2px(20.0F), 0, 0);
        initListener();
        // After recreation the fragment manager already holds both fragments, so the saved
        // references are fetched rather than new instances being created beside them.
        if (savedInstanceState != null) {
            // restore the fragments saved before the activity was recreated
            resultFragment = (SearchPagerFragment) getSupportFragmentManager().getFragment(savedInstanceState, RESULT_FRAGMENT_TAG);
            historyFragment = (SearchHistoryFragment) getSupportFragmentManager().getFragment(savedInstanceState, HISTORY_FRAGMENT_TAG);
            resultFragment.setSimpleTabs(showTab);
        } else {
            resultFragment = new SearchPagerFragment();
            historyFragment = new SearchHistoryFragment();
            resultFragment.setSimpleTabs(showTab);
            historyFragment.setListener(this);
            showDefaultFragment();
        }
    }

    /**
     * Adds the result page first, then switches to history, which hides it. The result page
     * therefore exists from the start but stays hidden until a search, which onBackPressed relies
     * on when it checks visibility.
     */
    public void showDefaultFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rl_homepage_container, resultFragment);
        transaction.commit();
        switchFragment(resultFragment, historyFragment);
    }

    @Override
    public void onKeywordSelected(String keyword, boolean isHistory, boolean isRecommend, int position) {
        searchWidget.hideSoftInput();
        searchWidget.setEditText(keyword);
        resultFragment.setupTabs(keyword, isHistory, isRecommend, position);
        switchFragment(historyFragment, resultFragment);
    }

    @Override
    public void onBackPressed() {
        if (resultFragment.isVisible()) {
            switchFragment(resultFragment, historyFragment);
            searchWidget.hideSoftInput();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        // Cancel mirrors back, and the keyboard is hidden in both branches.
        if (v.getId() == R.id.tv_home_search_cancel) {
            if (resultFragment.isVisible()){
                switchFragment(resultFragment, historyFragment);
            }else {
                finish();
            }
            searchWidget.hideSoftInput();

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (historyFragment != null) {
            historyFragment.setListener(null);
        }

        if (searchWidget != null) {
            searchWidget.setSearchListener(null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (historyFragment != null) {
            getSupportFragmentManager().putFragment(outState, HISTORY_FRAGMENT_TAG, historyFragment);
        }
        if (resultFragment != null) {
            getSupportFragmentManager().putFragment(outState, RESULT_FRAGMENT_TAG, resultFragment);
        }
    }

    @Override
    public void setStatusBarStyle(int tintColor, int statusBarColor, int alpha, int layoutTopPadding) {
        // The passed status bar color is replaced with color_efefef; the other values pass through
        // unchanged.
        super.setStatusBarStyle(tintColor, R.color.color_efefef, alpha, layoutTopPadding);
    }
}
