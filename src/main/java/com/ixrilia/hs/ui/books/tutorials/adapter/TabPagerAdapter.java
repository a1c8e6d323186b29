/*
 * Serves prebuilt HomeChannelTabView pages to a ViewPager, pairing each page with the
 * BookChannelListModel at the same index. The page count comes from tabViews, while titles and
 * selection data come from channelModels, so channelModels needs an entry for every tab. When the
 * primary page changes, the previous tab is deselected and the new one selected. Both calls pass
 * sourceType with the current position's channel id and data list.
 */
package com.ixrilia.hs.ui.books.tutorials.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.ixrilia.hs.ui.books.tutorials.model.BookChannelListModel;
import com.ixrilia.hs.ui.home.template.HomeChannelTabView;

import java.util.List;

public class TabPagerAdapter extends PagerAdapter {
    private List<HomeChannelTabView> tabViews;
    private List<BookChannelListModel> channelModels;
    private HomeChannelTabView selectedTab;
    private int sourceType;

    public TabPagerAdapter(List<HomeChannelTabView> tabViews, List<BookChannelListModel> channelModels, int sourceType) {
        this.tabViews = tabViews;
        this.channelModels = channelModels;
        this.sourceType = sourceType;
    }

    @Override
    public int getCount() {
        return tabViews.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channelModels.get(position).getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // destroyItem leaves pages attached, so a page may still be a child of this container. It
        // is removed first because addView rejects a view that already has a parent.
        ViewGroup mTabView = tabViews.get(position);
        if (container == mTabView.getParent()) {
            container.removeView(mTabView);
        }
        container.addView(mTabView);
        return mTabView;
    }

    /**
     * 切换
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        HomeChannelTabView tabView = (HomeChannelTabView) object;
        BookChannelListModel channelModel = channelModels.get(position);
        if (tabView != selectedTab && selectedTab != null) {
            selectedTab.setSelectedState(sourceType, channelModel.getId(), false, channelModel.getDataList());
        }
        tabView.setSelectedState(sourceType, channelModel.getId(), true, channelModel.getDataList());
        selectedTab = tabView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check matches
        // each view with its object.
        return view == object;
    }
}
