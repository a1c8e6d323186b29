/*
 * Supplies a two-page ViewPager header whose pages are bare centred TextViews, one for each string
 * resource in TITLES. The pager asks instantiateItem for each page view and matches it back
 * through isViewFromObject.
 */
package com.ixrilia.hs.ui.homepager.recommend.adapter.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.ixrilia.hs.R;

/**
 * The follow channel's header: page 0 the followed people, page 1 the followed stores (the page
 * loads the matching list when the header is swiped).
 */
public class ChannelHeaderAdapter extends PagerAdapter {
    /**
     * The order sets the page index: position 0 reads the first resource and position 1 the
     * second, and any other position throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] TITLES = {R.string.page_follow_hen_people_fragment, R.string.page_follow_hen_store_fragment};
    private final Context context;

    public ChannelHeaderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TITLES[position]);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setText(TITLES[position]);
        container.addView(title);
        return title;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the added TextView itself as
        // the page key.
        return view == object;
    }
}
