/*
 * Builds the pages of a tabbed pager from an array of string resource ids, one
 * ComplaintManagerFragment per title. Each fragment gets the same two flags the adapter was built
 * with, plus a number derived from its position.
 */
package com.ixrilia.hs.ui.user.complaint.manager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * One ComplaintManagerFragment page per tab title (pending, in process, resolved); the page's
 * position is its complaint status type, starting at 1.
 */
public class ComplaintManagerPagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final int[] tabTitles;
    private final boolean isComplaint;
    private final boolean isGene;

    public ComplaintManagerPagerAdapter(FragmentManager fm, Context context, int[] tabTitles, boolean isComplaint, boolean isGene) {
        // Only the visible page's fragment is resumed; pages off screen are held in the started
        // state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.tabTitles = tabTitles;
        this.isComplaint = isComplaint;
        this.isGene = isGene;
    }

    @Override
    public Fragment getItem(int position) {
        // Example: the second tab (position 1) gets 1 + 1 = 2, together with the adapter's
        // isComplaint and isGene flags.
        return ComplaintManagerFragment.newInstance(position + 1, isComplaint, isGene);
    }

    @Override
    public int getCount() {
        // The title array alone fixes the page count, so adding a title adds a page.
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are resource ids, resolved here with the context passed in at construction.
        return context.getString(tabTitles[position]);
    }
}
