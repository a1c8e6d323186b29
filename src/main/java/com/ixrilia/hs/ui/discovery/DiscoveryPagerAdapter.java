/*
 * Builds the four discovery pages in a fixed order, with titles resolved from tabTitleIds through
 * the stored context. Pages 0 and 1 are FollowFragment pages created for types 2 and 10, page 2 is
 * a FindFragment, and the last tab is a blank Fragment.
 */
package com.ixrilia.hs.ui.discovery;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.discovery.find.FindFragment;
import com.ixrilia.hs.ui.discovery.follow.FollowFragment;

public class DiscoveryPagerAdapter extends FragmentPagerAdapter {

    private Context context;

    public int[] tabTitleIds = {R.string.friends_tab_title,R.string.my_entanglement_tab_title, R.string.on_the_road,R.string.walk};

    public DiscoveryPagerAdapter(Context context, FragmentManager fm) {
        // The value 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
        // shown page is resumed and the others stay started.
        super(fm, 1);
        this.context=context;
    }

    @Override
    public int getCount() {
        // The page count comes from the title array, so titles and pages stay in step at four.
        return tabTitleIds.length;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return FollowFragment.newInstanceForType(2);
        } else if (position == 1) {
            return FollowFragment.newInstanceForType(10);
        } else if (position == 2) {
            FindFragment fragment=new FindFragment();
            return fragment;
        }
        // Position 3, or any higher position, gets an empty Fragment. DiscoveryFragment opens
        // HomeActivity for that tab instead of showing it.
        return new Fragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(tabTitleIds[position]);
    }
}
