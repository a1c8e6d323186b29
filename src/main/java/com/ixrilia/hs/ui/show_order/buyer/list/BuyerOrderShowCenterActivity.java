/*
 * Hosts the buyer show center: a ViewPager of BuyerOrderPagerAdapter pages tied to a tab strip
 * whose clicks are intercepted. The activity registers on EventBus in initView and unregisters in
 * onDestroy, and while registered, a posted BuyerOrderShowStub moves the pager to its second page.
 */
package com.ixrilia.hs.ui.show_order.buyer.list;

import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;

import de.greenrobot.event.EventBus;

public class BuyerOrderShowCenterActivity extends BaseActivity{
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_show_center;
    }

    @Override
    public void initView() {
        setTitle(R.string.show_center);
        // Registration has to come before a BuyerOrderShowStub is posted, or the switch to the
        // second tab is missed; onDestroy undoes it.
        EventBus.getDefault().register(this);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new BuyerOrderPagerAdapter(this, getSupportFragmentManager()));
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnTabClickInterceptListener(new PagerSlidingTabStrip.OnTabClickInterceptListener() {
            @Override
            public void onTabClick(int position) {
                // The third tab opens a separate screen instead of switching pages
                if (position == 2){
                    IntentLauncher.openBuyerOrderShowList(BuyerOrderShowCenterActivity.this,0);
                }else {
                    viewPager.setCurrentItem(position);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this through the onEventMainThread naming convention, so the pager is
     * touched on the main thread.
     */
    public void onEventMainThread(BuyerOrderShowStub buyerOrderShowStub){
        viewPager.setCurrentItem(1);
    }
}
