/*
 * Supplies one ProductCouponFragment page per title, each built from the same ProductCouponVo with
 * its position as the type. Page 0 shows getCoupon(), and every later page shows
 * getReturncoupon().
 */
package com.ixrilia.hs.ui.coupon.store;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixrilia.hs.ui.product.coupon.ProductCouponVo;

import java.util.List;

public class ProductCouponPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> titles;
    private ProductCouponVo couponVo;

    public ProductCouponPagerAdapter(FragmentManager fm, List<String> titles, ProductCouponVo couponVo) {
        super(fm);
        this.titles = titles;
        this.couponVo = couponVo;
    }

    /**
     * Empties the caller's own list, because the reference passed to the constructor is kept.
     * getCount then returns 0.
     */
    public void clearTitles() {
        if (titles != null) {
            titles.clear();
        }
    }

    @Override
    public int getCount() {
        // A null title list gives 0 pages.
        return titles != null ? titles.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {

        return ProductCouponFragment.newInstance(couponVo, position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
