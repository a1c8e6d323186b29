/*
 * Pages a fixed set of prebuilt channel tab views, titling each page from the channel model at the
 * same index. destroyItem leaves views in place, so instantiateItem detaches a view still in the
 * container before adding it again. setPrimaryItem tracks the shown tab. When the tab changes, the
 * previous one is switched off before the new one is switched on with its channel id and data
 * list.
 */
package com.ixrilia.hs.ui.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.ixrilia.hs.ui.home.model.HomeChannelChildrenModel;
import com.ixrilia.hs.ui.home.template.HomeChannelTabView;

import java.util.List;

public class ChannelTabPagerAdapter extends PagerAdapter {

    /**
     * Index-aligned with channelModels; getCount reads this list, so channelModels must be at
     * least as long.
     */
    private List<HomeChannelTabView> tabViews;
    private List<HomeChannelChildrenModel> channelModels;
    private HomeChannelTabView currentTab;

    public ChannelTabPagerAdapter(List<HomeChannelTabView> data, List<HomeChannelChildrenModel> models) {
        this.tabViews = data;
        this.channelModels = models;
    }

    @Override
    public int getCount() {
        return tabViews.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return channelModels.get(position).getTitle();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HomeChannelTabView homeChannelTabView = tabViews.get(position);
        if (container == homeChannelTabView.getParent()) {
            // Without this, addView would throw, because the view would already have a parent.
            container.removeView(homeChannelTabView);
        }
        container.addView(homeChannelTabView);
        return homeChannelTabView;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        HomeChannelTabView view = (HomeChannelTabView) object;
        HomeChannelChildrenModel model = channelModels.get(position);
        // ViewPager can call this repeatedly for the same page. The stop call runs only when the
        // primary page actually changes, while the active call runs every time.
        if (view != currentTab && currentTab != null) {
            // 停止上一个页面
            currentTab.setSelectedState(1, model.getId(), false, model.getDataList());
        }
        // 激活当前页面
        view.setSelectedState(1, model.getId(), true, model.getDataList());
        // Remembered so the next page change can stop this tab.
        currentTab = view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }


}
