/*
 * Hosts the buyer's order lists as tabs: a ViewPager fed by OrderTabsAdapter, with a
 * PagerSlidingTabStrip bound to it. The intent chooses which tab opens first.
 */
package com.ixrilia.hs.ui.order.buyer.me;

import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;

public class MyOrderActivity extends BaseActivity {
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;

    @Override
    public void initView() {
        setTitle(R.string.my_order_title);
        // Defaults to 0, the first tab; the same index goes to the adapter and to setCurrentItem.
        int order_target_id = getIntent().getIntExtra("order_target_id", 0);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);

        OrderTabsAdapter adapter = new OrderTabsAdapter(getSupportFragmentManager(), this, order_target_id);
        viewPager.setAdapter(adapter);
        // The strip is bound only after the pager has its adapter, so it can read the tab pages.
        tabStrip.setViewPager(viewPager);
        viewPager.setCurrentItem(order_target_id);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mine_order;
    }
}
