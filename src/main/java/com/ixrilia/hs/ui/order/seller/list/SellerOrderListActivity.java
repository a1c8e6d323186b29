/*
 * Hosts the seller's tabbed order list: initView reads two int extras, hands them to a
 * SellerOrderPagerAdapter bound to the ViewPager and tab strip, and opens on the tab whose index
 * is the order_target_id value. The share icon is shown with a search drawable, and tapping it
 * starts SearchSellerOrderActivity.
 */
package com.ixrilia.hs.ui.order.seller.list;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.order.seller.search.SearchSellerOrderActivity;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;

public class SellerOrderListActivity extends BaseActivity {
    private ViewPager mViewPager;
    private PagerSlidingTabStrip mTabStrip;

    @Override
    public void clickView(View view) {
        super.clickView(view);
        switch (view.getId()) {
            case R.id.iv_share:
                startActivityByClass(SearchSellerOrderActivity.class, false);
                break;
        }
    }

    @Override
    public void initView() {
        setTitle(R.string.my_order);
        setShareIconResource(R.drawable.ic_search);
        // Both extras default to 0 when missing, so the pager then starts on its first tab.
        int storeId = getIntent().getIntExtra("order_target_id", 0);
        int storeKey = getIntent().getIntExtra("current_pager", 0);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        SellerOrderPagerAdapter adapter = new SellerOrderPagerAdapter(getSupportFragmentManager(), SellerOrderListActivity.this, storeId, storeKey);
        mViewPager.setAdapter(adapter);
        mTabStrip.setViewPager(mViewPager);
        // The order_target_id value, already passed to the adapter, also serves as the index of
        // the tab shown first.
        mViewPager.setCurrentItem(storeId);
        mViewPager.setOffscreenPageLimit(1);//设置缓存fragment的个数
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mine_order;
    }
}
