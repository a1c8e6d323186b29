/*
 * Binds a tab strip above a ViewPager of channel pages into a single list cell. Pages are
 * HomeChannelTabView instances, cached by channel id across binds so that rebinding the same
 * channels can reuse them. The cache is dropped when the channel list shrinks, when the model is
 * flagged as updated, or through clearTabCache. currentRecyclerView tracks the page on screen;
 * bindTabs and the page listener update it, and getCurrentRecyclerView exposes it. The indicator
 * colour depends on whether the selected channel's title contains the recommend string.
 */
package com.ixrilia.hs.ui.home.template;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.ixrilia.hs.ui.home.adapter.ChannelTabPagerAdapter;
import com.ixrilia.hs.ui.home.adapter.ChannelLabelAdapter;
import com.ixrilia.hs.ui.home.model.HomeChannelChildrenModel;
import com.ixrilia.hs.ui.home.model.HomeChannelModel;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;
import com.ixrilia.hs.widget.recycler_view_tab.ChildRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeChannelTemplate implements ItemDelegate<HomeChannelModel> {
    private ChildRecyclerView currentRecyclerView;
    private ChannelLabelAdapter tabAdapterCallback;
    /**
     * Pages for the current channel list, in pager order, rebuilt on every bind so that index i
     * matches pager position i.
     */
    private List<HomeChannelTabView> tabViews = new ArrayList<>();
    /**
     * Pages keyed by channel id, kept across binds.
     */
    private HashMap<Integer, HomeChannelTabView> tabViewCache = new HashMap<>();
    private RequestManager requestManager;
    private int channelIndex;

    public HomeChannelTemplate(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.template_home_channel_tab;
    }

    private void bindTabs(final Context context, PagerSlidingTabStrip tabLayout, ViewPager viewPager, HomeChannelModel homeChannelModel) {
        tabViews.clear();
        // Clearing the cache when it holds more entries than there are channels drops pages for
        // channels that have gone. Example: 5 cached pages and 4 channels clears the cache, and
        // all four pages are rebuilt.
        if (tabViewCache.size() > homeChannelModel.getChannelList().size() || homeChannelModel.isUpdate()) {
            tabViewCache.clear();
        }
        for (HomeChannelChildrenModel channelChildrenModel : homeChannelModel.getChannelList()) {
            HomeChannelTabView channelTabView = tabViewCache.get(channelChildrenModel.getId());
            // A cached page is reused only while its parent is this same ViewPager. A page with
            // any other parent, or with none, is replaced by a new one, which also takes its place
            // in the cache.
            if (channelTabView == null || channelTabView.getParent() != viewPager) {
                channelTabView = new HomeChannelTabView(context, channelChildrenModel.getTitle(), true, requestManager);
                tabViewCache.put(channelChildrenModel.getId(), channelTabView);
            }
            tabViews.add(channelTabView);
        }
        // Only taken when the channel list still covers the current page index.
        if (viewPager.getCurrentItem() < tabViews.size()) {
            currentRecyclerView = tabViews.get(viewPager.getCurrentItem());
        }
        // The current index is saved before setAdapter, since replacing the adapter may move the
        // pager back to the first page.
        int lastItem = viewPager.getCurrentItem();
        viewPager.setAdapter(new ChannelTabPagerAdapter(tabViews, homeChannelModel.getChannelList()));
        tabLayout.setViewPager(viewPager);
        // An updated model always starts on the first page, and its flag is cleared so later binds
        // keep the user's page. Otherwise the saved index is restored, and the page is read back
        // from the pager so the index the pager actually settled on is used.
        if (homeChannelModel.isUpdate()) {
            homeChannelModel.setUpdate(false);
            viewPager.setCurrentItem(0);
            currentRecyclerView = tabViews.get(0);
        } else {
            viewPager.setCurrentItem(lastItem);
            currentRecyclerView = tabViews.get(viewPager.getCurrentItem());
        }
    }

    @Override
    public void bindData(final Context context, CommonViewHolder holder, final int position, List<HomeChannelModel> itemList) {
        final HomeChannelModel homeChannelModel = itemList.get(position);
        final PagerSlidingTabStrip tabLayout = (PagerSlidingTabStrip) holder.getView(R.id.tab_channel_layout);
        ViewPager viewPager = (ViewPager) holder.getView(R.id.tab_view_pager);
        tabLayout.setBackgroundColor(context.getResources().getColor(R.color.color_f6f6f6));
        bindTabs(context, tabLayout, viewPager, homeChannelModel);
        updateTabColor(context, tabLayout, homeChannelModel, viewPager.getCurrentItem());
        // The listener from the previous bind is kept in the pager's tag under its own id and
        // removed first. This stops repeated binds of one pager from stacking listeners that each
        // hold an older model.
        Object oldListener = viewPager.getTag(R.id.tab_view_pager);
        if (oldListener instanceof ViewPager.OnPageChangeListener) {
            viewPager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) oldListener);
        }
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                if (!tabViews.isEmpty()) {
                    currentRecyclerView = tabViews.get(position);
                }
                updateTabColor(context, tabLayout, homeChannelModel, position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.setTag(R.id.tab_view_pager, pageListener);
        viewPager.addOnPageChangeListener(pageListener);
    }

    private void updateTabColor(Context context, PagerSlidingTabStrip tabLayout, HomeChannelModel homeChannelModel, int position) {
        // The title at the given pager position decides the style. A title containing the
        // recommend string highlights that tab and uses the color_FFC130 indicator; any other
        // title uses color_151515.
        String stitle = homeChannelModel.getChannelList().get(position).getTitle();
        Log.i("devlog", "setTabRecommendTextColor position=" + position);
        if (!TextUtils.isEmpty(stitle) && stitle.contains(context.getString(R.string.recommend))) {
            AppUtils.highlightRecommendTab(context, tabLayout, position);
            tabLayout.setIndicatorColor(context.getResources().getColor(R.color.color_FFC130));
        } else {
            tabLayout.setIndicatorColor(context.getResources().getColor(R.color.color_151515));
        }
    }

    /**
     * Forces every page to be rebuilt on the next bind.
     */
    public void clearTabCache() {
        if (tabViewCache != null) {
            tabViewCache.clear();
        }
    }

    /**
     * Null until the first bind has run.
     */
    public ChildRecyclerView getCurrentRecyclerView() {
        return currentRecyclerView;
    }

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }
}
