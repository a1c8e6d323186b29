/*
 * Builds two SellerOrderListFragment pages, pairing each position with a type from pageTypes and a
 * title resource from pageTitles. getCount reads the titles' length, so both arrays must keep the
 * same length, or getItem will index past pageTypes.
 */
package com.ixrilia.hs.ui.order.seller.list.pay;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.order.seller.list.SellerOrderListFragment;

public class TodayOrderPagerAdapter extends FragmentPagerAdapter {

    /**
     * Index-aligned with pageTitles: position 0 is type 9, position 1 is type -1.
     */
    int[] pageTypes = new int[]{9, -1};
    int[] pageTitles = new int[]{R.string.today_order_numbers, R.string.all};
    private int currentPosition;
    private Context context;

    public TodayOrderPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return pageTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // The flag is true only for currentPosition, which stays 0 here, so page 0 is built with
        // true and page 1 with false.
        return SellerOrderListFragment.newInstance(pageTypes[position], position == currentPosition);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(pageTitles[position]);
    }
}
