/*
 * Hosts three search result tabs, for store, people and article, in a ViewPager with a tab strip,
 * and builds each tab's fragment from the current keyword and source flags. updateSearch stores a
 * new keyword and flags, sets the same adapter again so the pager builds fresh pages, and then
 * returns to the tab that was selected. The keyword is written to the instance state and read back
 * in initViews; the flags are not saved.
 */
package com.ixrilia.hs.ui.search.searchv4.search_result;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.util.Analytics;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;

public class HomeSearchPageFragment extends BaseFragment {

    private ViewPager mViewPager;
    private PagerSlidingTabStrip tabStrip;
    private SearchPagerAdapter pagerAdapter;
    private int savedPosition;
    private String keyWord;
    private boolean isHistory;
    private boolean isRecommend;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_search_page;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        pagerAdapter = new SearchPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(mViewPager);
        // Only the keyword is restored, so isHistory and isRecommend fall back to false.
        if (savedInstanceState != null) {
            keyWord = savedInstanceState.getString("key_word");
        }
    }

    class SearchPagerAdapter extends FragmentStatePagerAdapter {

        private int[] tabTitles = {R.string.hen_store, R.string.hen_people, R.string.article};

        public SearchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The pager calls getItem when it needs a page, so new pages take the keyword and flags
         * held in the fields at that moment. Any position from 2 upward gives the article tab.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return HomeSearchResultFragment.newInstance(keyWord, isHistory, isRecommend);
            } else if (position == 1) {
                return HomeSearchRuthlessPeopleFragment.newInstance(keyWord, isHistory, isRecommend);
            } else {
                return HomeSearchArticleFragment.newInstance(keyWord, isHistory, isRecommend);
            }
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(tabTitles[position]);
        }
    }

    public void updateSearch(String keyword, boolean isHistory, boolean isRecommend, int position) {

        this.keyWord = keyword;
        // The tab is captured before the adapter is set again, because setAdapter resets the
        // current item.
        savedPosition = mViewPager.getCurrentItem();
        this.isHistory = isHistory;
        this.isRecommend = isRecommend;
        mViewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(mViewPager);
        // Keeps one page on each side of the current tab alive.
        mViewPager.setOffscreenPageLimit(1);
        // Posting lets the tab change run after the pager has taken the new adapter.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(savedPosition);
            }
        });

    }

    @Override
    public void initSubViews(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("search_debug", "HomeSearchPageFragment onDestroy");
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        LogUtil.i("search_debug", "HomeSearchPageFragment onSaveInstanceState");
        // An empty keyword is not saved, so restoring it gives null.
        if (!TextUtils.isEmpty(keyWord)) {
            savedInstanceState.putString("key_word", keyWord);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.trackPage(getString(R.string.page_search));
    }
}
