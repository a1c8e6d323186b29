/*
 * Creates one SellerPersonalTabFragment per tab from parallel lists. pagerNames holds string
 * resource ids used as titles, and models holds the product list for the same index. The tab count
 * comes from pagerNames alone, so models must be at least as long as pagerNames.
 */
package com.ixrilia.hs.ui.seller.personal.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.seller.personal.SellerPersonalTabFragment;
import com.ixrilia.hs.ui.seller.personal.model.MostPopularModel;

import java.util.List;

/**
 * The old seller page's product tabs: names (string resources) and lists are paired by index.
 * Only the "all" tab pages on with more products as it scrolls.
 */
public class SellerPersonalPagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final List<Integer> pagerNames;
    private final List<List<MostPopularModel>> models;
    /**
     * The same user id is passed to every tab fragment.
     */
    private final long userId;

    public SellerPersonalPagerAdapter(FragmentManager fm, Context context, List<Integer> pagerNames,
                                      List<List<MostPopularModel>> models, long userId) {
        super(fm);
        this.context = context;
        this.pagerNames = pagerNames;
        this.models = models;
        this.userId = userId;
    }

    @Override
    public Fragment getItem(int position) {
        // The Integer is unboxed and compared by value, so only the tab titled all_hen_store gets
        // loadMore true.
        boolean loadMore = pagerNames.get(position) == R.string.all_hen_store;
        return SellerPersonalTabFragment.newInstance(userId, models.get(position), loadMore);
    }

    @Override
    public int getCount() {
        return pagerNames.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(pagerNames.get(position));
    }
}
