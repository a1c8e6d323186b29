/*
 * Hosts a two-page order screen: a ViewPager fed by TodayOrderPagerAdapter, with a
 * PagerSlidingTabStrip bound to it. The activity is registered as the strip's tab-click
 * interceptor, so tab taps come to onTabClick. Only the first tab switches pages in place; a tap
 * on any other tab opens SellerOrderListActivity instead.
 */
package com.ixrilia.hs.ui.order.seller.list.pay;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.order.seller.list.SellerOrderListActivity;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;

public class ToadyPayOrderActivity extends BaseActivity implements PagerSlidingTabStrip.OnTabClickInterceptListener {


    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mine_order;
    }


    @Override
    public void onTabClick(int position) {
        // Position 0 stays inside this pager. Every other position hands over to the seller order
        // list screen, with "order_target_id" set to 2.
        if (position == 0) {
            viewPager.setCurrentItem(position);
        } else {
            Intent intent = new Intent(this, SellerOrderListActivity.class);
            intent.putExtra("order_target_id", 2);
            startActivityAndMaybeFinish(intent, false);
        }
    }

    @Override
    public void initView() {
        setTitle(R.string.my_order);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        TodayOrderPagerAdapter adapter =
                new TodayOrderPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        // Registering the interceptor routes tab taps through onTabClick above.
        tabStrip.setOnTabClickInterceptListener(this);
    }
}
