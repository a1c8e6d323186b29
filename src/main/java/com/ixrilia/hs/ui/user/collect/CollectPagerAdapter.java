/*
 * Builds the three tabs of the collection screen. titleResIds gives the tab order and titles, and
 * getItem creates the matching fragment, passing type (and flag, for the first tab only) so every
 * tab shows either the collected list or the footprint list.
 */
package com.ixrilia.hs.ui.user.collect;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.article.list.ArticleListFragment;
import com.ixrilia.hs.ui.user.collect.list.CollectFeatureFragment;
import com.ixrilia.hs.ui.user.collect.list.CollectListFragment;

/**
 * @description 收藏显示适配器
 */
public class CollectPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Its length sets the tab count. Its order must match the branches in getItem, because
     * getPageTitle indexes it by the same position.
     */
    private int[] titleResIds = new int[]{R.string.buyer_article, R.string.subject, R.string.article};
    private Context context;
    private boolean flag;
    private int type;// 1:收藏列表   2:足迹列表

    public CollectPagerAdapter(Context context, FragmentManager fm, int type, boolean flag) {
        super(fm);
        this.context = context;
        this.type = type;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return titleResIds.length;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return CollectListFragment.newInstance(type, flag);
        } else if (position == 1) {
            return CollectFeatureFragment.newInstance(type);
        } else {
            return ArticleListFragment.newInstance(type);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(titleResIds[position]);
    }


}
