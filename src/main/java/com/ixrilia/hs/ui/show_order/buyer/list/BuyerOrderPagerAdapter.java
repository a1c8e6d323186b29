/*
 * Supplies the three show-center tabs, each a BuyerOrderShowFragment built with an order type, and
 * their titles, read from titleIds through the stored Context.
 */
package com.ixrilia.hs.ui.show_order.buyer.list;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixrilia.hs.R;

public class BuyerOrderPagerAdapter extends FragmentPagerAdapter{
    private Context context;
    /**
     * Tab count and titles both come from this array, so getCount and getPageTitle stay in step
     * with its length.
     */
    private int[] titleIds = {R.string.all, R.string.stay_show, R.string.showed_zhui_pin};

    public BuyerOrderPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return titleIds.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Tab positions 1 and 2 map to order types 2 and 1
        if (position == 1){
            return BuyerOrderShowFragment.newInstance(2);
        }else if (position == 2){
            return BuyerOrderShowFragment.newInstance(1);
        }
        // Position 0 passes straight through as type 0.
        return BuyerOrderShowFragment.newInstance(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(titleIds[position]);
    }
}
