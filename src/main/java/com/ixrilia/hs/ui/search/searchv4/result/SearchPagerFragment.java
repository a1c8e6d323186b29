/*
 * Hosts the search result tabs: a ViewPager with a tab strip whose pages are the product, seller,
 * feature and article result fragments, or only the first two when simple tabs are set. initData
 * must run before setupTabs, which uses the pager and tab strip it finds. setSimpleTabs must be
 * called before setupTabs, because the adapter picks its tab list when it is constructed. Each
 * setupTabs call builds a new adapter, so tab fragments are created from the latest keyword and
 * flags.
 */
package com.ixrilia.hs.ui.search.searchv4.result;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;
import com.ixrilia.hs.ui.search.searchv4.people.SearchPeopleFragment;

public class SearchPagerFragment extends BaseFragment2 implements ViewPager.OnPageChangeListener {
    /**
     * Index of the tab last selected. When simple tabs are off, setupTabs reuses it to reopen that
     * tab after a new search.
     */
    private int currentPage;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private String keyword;
    private boolean isHistory;
    private boolean simpleTabs;
    private boolean isRecommend;

    @Override
    public void initData(View rootView, Bundle savedInstanceState) {
        super.initData(rootView, savedInstanceState);
        // restore the keyword stored in onSaveInstanceState
        if (savedInstanceState != null) {
            keyword = savedInstanceState.getString("key_word");
        }
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.pager_slid_tab);
        tabStrip.setOnPageChangeListener(this);
    }

    /**
     * With simple tabs the pager opens on the seller tab at index 1; otherwise it opens on the tab
     * last selected, which starts at 0.
     */
    public void setupTabs(String keyword, boolean isHistory, boolean isRecommend, int pos) {
        this.keyword = keyword;
        this.isRecommend = isRecommend;
        this.isHistory = isHistory;
        SearchPagerFragment.TabPagerAdapter adapter = new SearchPagerFragment.TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        if (simpleTabs) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(currentPage);
        }
    }

    public void setSimpleTabs(boolean simpleTabs) {
        this.simpleTabs = simpleTabs;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_search_page;
    }

    @Override
    public void initViews(View rootView) {

    }

    /**
     * Selection changes arrive through the listener that initData registers on the tab strip.
     */
    @Override
    public void onPageSelected(int position) {
        currentPage = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Each resume reports a search page view.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtil.trackPageView(getString(R.string.page_search));
    }

    /**
     * Only the keyword is saved, and only when it is non-empty; initData reads it back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!TextUtils.isEmpty(keyword))
            outState.putString("key_word", keyword);
    }

    /**
     * getCount limits positions to the title array, so with simple tabs getItem is asked only for
     * positions 0 and 1. Otherwise position 3 gets the article fragment.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {
        private int[] tabTitles;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            if (simpleTabs) {
                tabTitles = new int[]{
                        R.string.product,
                        R.string.seller_people};
            } else {
                tabTitles = new int[]{
                        R.string.product,
                        R.string.seller_people,
                        R.string.subject,
                        R.string.article};
            }
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return SearchResultFragment.newInstance(keyword, isHistory, isRecommend);
            } else if (position == 1) {
                return SearchPeopleFragment.newInstance(keyword, isHistory, isRecommend);
            } else if (position == 2) {
                return SearchFeatureFragment.newInstance(keyword, isHistory, isRecommend);
            } else {
                return SearchArticleFragment.newInstance(keyword, isHistory, isRecommend);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(tabTitles[position]);
        }
    }
}
