/*
 * Backs a ViewPager with a caller-given list of fragments, using FragmentStatePagerAdapter so
 * pages off screen can have their fragment state saved and their instances dropped. The page count
 * follows the fragment list only, and each title is the string resource at the same index in
 * titleResIds. That array therefore needs at least as many entries as there are fragments.
 */
package com.ixrilia.hs.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private int[] titleResIds;
    private List<Fragment> fragments;

    public TabPagerAdapter(Context context, FragmentManager fm, int[] titleResIds, List<Fragment> fragments) {
        super(fm);
        this.context = context;
        this.titleResIds = titleResIds;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(titleResIds[position]);
    }
}
