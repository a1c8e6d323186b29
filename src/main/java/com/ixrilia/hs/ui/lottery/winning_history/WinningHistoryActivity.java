/*
 * Shows winning history as two tabs in a ViewPager bound to the tab strip. The inner adapter gives
 * each tab a WinningHistoryFragment with type position + 1 and takes the tab title from the
 * matching string resource.
 */
package com.ixrilia.hs.ui.lottery.winning_history;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;

/**
 * 中奖历史
 */
public class WinningHistoryActivity extends BaseActivity {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private WinningHistoryPagerAdapter pagerAdapter;

    @Override
    public void initView() {
        setTitle(R.string.winning_history);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new WinningHistoryPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.common_pager_slid_tab_viewpage;
    }

    class WinningHistoryPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The order links titles to types: index 0 is type 1 and index 1 is type 2.
         * WinningHistoryFragment ignores row actions when its type is 2.
         */
        private int[] titles = new int[]{R.string.bingo, R.string.losing_lottery};

        public WinningHistoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Example: position 0 gives type 1 and position 1 gives type 2.
            return WinningHistoryFragment.newInstance(position + 1);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titles[position]);
        }
    }
}
