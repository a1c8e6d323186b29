/*
 * Supplies the account screen's tabs, one UserAccountFragment per status with a titled page.
 */
package com.ixrilia.hs.ui.withdraw.userAccount;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixrilia.hs.R;

public class UserAccountPagerAdapter extends FragmentPagerAdapter {

    /**
     * Parallel arrays: position 0 is status 6 (product), 1 is status 4 (reward), 2 is status 3
     * (refund). getCount reads the title array, so both arrays must keep the same length.
     */
    int[] statusIds = {6, 4, 3};
    int[] titleResIds = {R.string.product, R.string.reward, R.string.refund};

    private Context context;
    private int pageIndex;

    public UserAccountPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return titleResIds.length;
    }

    @Override
    public Fragment getItem(int position) {
        return UserAccountFragment.newInstance(statusIds[position]);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(titleResIds[position]);
    }
}
