/*
 * Account-detail screen: a ViewPager whose pages are UserAccountFragment instances, one per
 * account status from UserAccountPagerAdapter, with a tab strip bound to the pager.
 */
package com.ixrilia.hs.ui.withdraw.userAccount;

import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;

/**
 *
 *       账目明细页面
 */
public class UserAccountActivity extends BaseActivity {

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabs;

    @Override
    public void initView() {
        setTitle(R.string.account_list);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);

        // The activity is passed as the Context that the adapter uses to resolve tab titles.
        UserAccountPagerAdapter pagerAdapter = new UserAccountPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        tabs.setViewPager(viewPager);


    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_account;
    }
}
