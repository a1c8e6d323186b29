/*
 * Shows a user's store coupons in a two-tab pager. initView finds the tab strip and pager, then
 * loadCoupons fetches a ProductCouponVo through ShopApi. On success it builds a
 * ProductCouponPagerAdapter from that object and attaches the tab strip to the pager. The first
 * callback shows a loading dialog, which is dismissed on both success and error.
 */
package com.ixrilia.hs.ui.coupon.store;

import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.product.coupon.ProductCouponVo;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

public class StoreCouponActivity extends BaseActivity {

    private ProductCouponPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;

    /**
     * The id is narrowed to int, so a value above 2147483647 keeps only its low 32 bits.
     */
    public void loadCoupons(long userId) {
        ShopApi.getInstance().getProductCoupons((int) userId, new Action0() {
            @Override
            public void call() {
                showDefaultLoadingDialog();
            }
        }, new HttpSubscriber<ProductCouponVo>() {
            @Override
            public void onApiError(int status, int code, String msg) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(ProductCouponVo productCouponVo) {
                dismissLoadingDialog();
                // A null body leaves the pager without an adapter, so no tabs appear.
                if (productCouponVo == null) {
                    return;
                }
                // Tab order is fixed: index 0 is the coupon tab and index 1 the give-coupon tab.
                List<String> titles = new ArrayList<>(2);
                titles.add(getString(R.string.coupon));
                titles.add(getString(R.string.give_coupon));
                pagerAdapter = new ProductCouponPagerAdapter(getSupportFragmentManager(), titles, productCouponVo);
                viewPager.setAdapter(pagerAdapter);
                tabStrip.setViewPager(viewPager);
                // Opens on the second tab only when the first list is empty and the second is not.
                // For example, 0 coupons and 3 return coupons selects index 1, while 0 and 0 stays
                // on index 0.
                if (productCouponVo.getCoupon().size() == 0 && productCouponVo.getReturncoupon().size() > 0) {
                    viewPager.setCurrentItem(1);
                }
            }
        });
    }

    @Override
    public void initView() {
        setTitle(R.string.coupon);
        // Defaults to 0 when the extra is missing.
        long userId = getIntent().getLongExtra("user_id", 0);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Must follow the findViewById calls, because onSuccess uses both fields.
        loadCoupons(userId);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.common_pager_slid_tab_viewpage;
    }
}
