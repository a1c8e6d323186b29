/*
 * Backs a five-tab order pager. Each position pairs a list status code from tabStatuses with a
 * title from tabTitles. getItem creates a MyOrderListFragment for that code, flagged true only at
 * selectedIndex. Both arrays must stay the same length and order: getCount reads tabTitles, while
 * getItem indexes tabStatuses.
 */
package com.ixrilia.hs.ui.order.buyer.me;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixrilia.hs.R;

public class OrderTabsAdapter extends FragmentPagerAdapter {

    private Context context;
    private int selectedIndex;

    int[] tabStatuses = {4, 7, 0, 1, 8};
    int[] tabTitles = {R.string.all, R.string.stay_pay_order, R.string.stay_send_order,
            R.string.stay_accept_order, R.string.finish_order};

    public OrderTabsAdapter(FragmentManager fragmentManager, Context context, int selectedIndex) {
        super(fragmentManager);
        this.context = context;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call, and FragmentPagerAdapter decides when to call it.
        return MyOrderListFragment.newInstance(tabStatuses[position], position == selectedIndex);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(tabTitles[position]);
    }

}
