/*
 * Supplies the two book list pages: position 0 creates a BookListFragment sorted by creation time,
 * and position 1 one sorted by favourites count. Each page's title comes from titleResIds.
 */
package com.ixrilia.hs.ui.books.book_list;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixrilia.hs.R;

/**
 * <P>类的描述： 书单Activity适配器</P>
 */

public class BookListPagerAdapter extends FragmentStatePagerAdapter {
    private Context context;
    /**
     * The page count comes from this array, so pages and titles stay in step.
     */
    private int[] titleResIds = {R.string.zui_news, R.string.zui_hot};


    public BookListPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return titleResIds.length;
    }

    @Override
    public Fragment getItem(int i) {
        // The position becomes the fragment's id argument, which selects its sort field.
        return BookListFragment.newInstance(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(titleResIds[position]);
    }
}
