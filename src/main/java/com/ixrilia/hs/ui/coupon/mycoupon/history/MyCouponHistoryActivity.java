/*
 * Hosts the coupon history screen: a ViewPager filled by MyCouponPagerAdapter, a tab strip that
 * shows its page titles, and a button that opens GetCouponActivity. Views are looked up and wired
 * in initView, and the layout they come from is given by getLayoutResId.
 */
package com.ixrilia.hs.ui.coupon.mycoupon.history;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.coupon.getcoupon.GetCouponActivity;
import com.ixrilia.hs.ui.coupon.mycoupon.MyCouponPagerAdapter;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 我的优惠劵
 */
public class MyCouponHistoryActivity extends BaseActivity {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private CustomTextView getCouponButton;

    @Override
    public void initView() {
        setTitle(R.string.coupon_history);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        getCouponButton = (CustomTextView) findViewById(R.id.tv_manager_get_coupon);
        MyCouponPagerAdapter adapter = new MyCouponPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The tab strip is attached after the adapter is set, so it can read the page count and
        // titles from it.
        tabStrip.setViewPager(viewPager);
        getCouponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The click is logged with the user-coupon page and get-coupon button strings
                // before GetCouponActivity is started. The SensorsData call at the end records the
                // click for the instrumented listener.
                AnalyticsUtil.trackButtonClick(getString(R.string.page_user_coupon),
                        getString(R.string.button_get_coupon));
                startActivity(new Intent(MyCouponHistoryActivity.this, GetCouponActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_coupon_history;
    }
}
