/*
 * Supplies a two-tab pager whose pages are both FollowFragment lists built from the same keyword,
 * sort, type and paging values, differing only in the first argument given to
 * newInstanceForTagLabel; tab titles come from titleIds.
 */
package com.ixrilia.hs.ui.discovery.topic;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.discovery.follow.FollowFragment;

public class TopicPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private String keyword;
    private int type;
    private int sortType;
    private int pageSize, pageIndex;
    private int[] titleIds = {R.string.zui_hot, R.string.zui_news};

    public TopicPagerAdapter(Context context, FragmentManager fm, String keyword, int sortType, int type, int pageSize, int pageIndex) {
        // Behavior 1 is FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
        // page on screen reaches the resumed state.
        super(fm, 1);
        this.context = context;
        this.keyword = keyword;
        this.type = type;
        this.sortType = sortType;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }

    @Override
    public int getCount() {
        // The page count follows titleIds, so getItem and getPageTitle must cover the same
        // positions, 0 and 1.
        return titleIds.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 builds the list with 6 and every other position with 7; all other arguments
        // are shared.
        if (position == 0) {
            return FollowFragment.newInstanceForTagLabel(6, sortType, type, keyword, pageSize, pageIndex);
        } else {
            return FollowFragment.newInstanceForTagLabel(7, sortType, type, keyword, pageSize, pageIndex);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(titleIds[position]);
    }
}
