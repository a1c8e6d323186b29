/*
 * Shows lottery history as two swipeable tabs. initView binds a ViewPager to the tab strip, and
 * the inner pager adapter builds one LotteryHistoryFragment per tab, with type 1 for the first tab
 * and type 2 for the second. Each tab title comes from a string resource.
 */
package com.ixrilia.hs.ui.lottery.lottery_history;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;

/**
 * 开奖历史
 */
public class LotteryHistoryActivity extends BaseActivity {
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private LotteryHistoryPagerAdapter pagerAdapter;

    @Override
    public void initView() {
        setTitle(R.string.lottery_history);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The tab strip is attached only after the pager has its adapter, so the strip is bound to
        // a pager that already has pages and titles.
        pagerAdapter = new LotteryHistoryPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.common_pager_slid_tab_viewpage;
    }

    class LotteryHistoryPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The length of this array sets the page count. Its order must match getItem: index 0 is
         * the type 1 tab and index 1 is the type 2 tab.
         */
        private int[] titles = new int[]{R.string.opened_lottery, R.string.stay_award};

        public LotteryHistoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 maps to type 1 and any other position maps to type 2, so with two titles
            // position 1 gives type 2.
            if (position == 0) {
                return LotteryHistoryFragment.newInstance(1);
            }
            return LotteryHistoryFragment.newInstance(2);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titles[position]);
        }
    }
}
