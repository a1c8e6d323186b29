/*
 * Pager adapter with one page per title. Page 0 is a follow list and every later page is a fans
 * list, each created with FollowListFragment.newInstance for the same user id.
 */
package com.ixrilia.hs.ui.user.follow.personal;

import android.text.Spannable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 描述：tab页的adapter
 */
public class FollowTabPagerAdapter extends FragmentPagerAdapter {

    private long userId;

    private List<Spannable> titles;

    public FollowTabPagerAdapter(FragmentManager fm, long uid, List<Spannable> titles) {
        super(fm);
        userId = uid;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on each call; FragmentPagerAdapter calls this only when no
        // fragment exists yet for that position.
        return FollowListFragment.newInstance(userId, position == 0 ? 1 : 2);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
