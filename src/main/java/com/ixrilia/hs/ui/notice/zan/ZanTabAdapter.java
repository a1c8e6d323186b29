package com.ixrilia.hs.ui.notice.zan;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixrilia.hs.R;

/**
 * Pages of the praise screen: the likes notices (ZanNoticeFragment's interaction list). The user
 * id and seller flag the screen was opened with are kept as given.
 */
public class ZanTabAdapter extends FragmentPagerAdapter {

    private static final int TYPE_INTERACT = 3;

    private final Context context;
    private final long userId;
    private final int isSeller;

    public ZanTabAdapter(Context context, FragmentManager fm, long userId, int isSeller) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.userId = userId;
        this.isSeller = isSeller;
    }

    @Override
    public Fragment getItem(int position) {
        return ZanNoticeFragment.newInstance(TYPE_INTERACT);
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(R.string.zan_my);
    }
}
