/*
 * Supplies the two pages of the coupon history screen, used and expired, each a new
 * MyCouponFragment. The page count comes from the titles array. getItem maps position 0 to channel
 * 2 and any other position to channel 3, so the titles and this mapping must change together.
 */
package com.ixrilia.hs.ui.coupon.mycoupon;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * 优惠券历史的分页Adapter
 */
public class MyCouponPagerAdapter extends FragmentStatePagerAdapter {

    private String[] titles = {"已使用", "已过期"};

    public MyCouponPagerAdapter(Activity activity, FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = MyCouponFragment.newInstance(2);
        } else {
            fragment = MyCouponFragment.newInstance(3);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }


}
