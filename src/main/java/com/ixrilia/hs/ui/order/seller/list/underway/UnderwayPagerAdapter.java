/*
 * Builds three SellerOrderListFragment pages of types 0, 1 and 5, in the same order as
 * UnderwayOrderFragment's tab lists. FragmentPagerAdapter calls getItem only when no fragment
 * exists yet for a position, so setListener and setCurrentPosition must come before pages are
 * first built.
 */
package com.ixrilia.hs.ui.order.seller.list.underway;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixrilia.hs.ui.order.seller.list.SellerOrderListFragment;

public class UnderwayPagerAdapter extends FragmentPagerAdapter {

    int[] pageTypes = new int[]{0, 1, 5};
    private OrderListCallback listener;
    private int currentPosition;

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public UnderwayPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return pageTypes.length;
    }

    @Override
    public Fragment getItem(int position) {
        // The flag is true only for the page at currentPosition; every page receives the same
        // callback.
        SellerOrderListFragment fragment = SellerOrderListFragment.newInstance(
                pageTypes[position], position == currentPosition);
        fragment.setUnderwayFragment(listener);
        return fragment;
    }

    public void setListener(OrderListCallback listener) {
        this.listener = listener;
    }
}
