/*
 * Binds the channel tab row: a PagerSlidingTabStrip linked to a ViewPager whose pages are
 * HomeChannelTabView instances, one for each channel in the model's data list. The delegate keeps
 * state across binds. tabViewMap caches page views by channel id, tabViews holds the pages in
 * display order, and currentRecyclerView points at the visible page, which getCurrentRecyclerView
 * exposes. bindData runs setupTabs first, so the adapter and current page exist before the
 * indicator colour is chosen and the page listener is replaced. On each page switch the
 * nested-scrolling intercept flag moves from the old page to the new one.
 */
package com.ixrilia.hs.ui.books.tutorials.delegate;

import android.content.Context;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.ui.books.tutorials.adapter.TabPagerAdapter;
import com.ixrilia.hs.ui.books.tutorials.model.BookChannelListModel;
import com.ixrilia.hs.ui.books.tutorials.model.BookGuessLikeIndexModel;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.ixrilia.hs.ui.home.template.HomeChannelTabView;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;
import com.ixrilia.hs.widget.recycler_view_tab.ChildRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 猜你喜欢模块的频道标签
 */

public class BookChannelTabDelegate implements ItemDelegate<BookGuessLikeIndexModel> {

    /**
     * Pages in the same order as data.getDataList(); this list is handed to TabPagerAdapter and
     * indexed by pager position.
     */
    private List<HomeChannelTabView> tabViews = new ArrayList<>();
    /**
     * Cache of page views keyed by channel id, kept across binds so an unchanged channel reuses
     * its page.
     */
    private HashMap<Integer, HomeChannelTabView> tabViewMap = new HashMap<>();
    /**
     * Visible page; HomeChannelTabView is assignable to ChildRecyclerView, which is why pages are
     * stored here directly.
     */
    private ChildRecyclerView currentRecyclerView;
    private com.bumptech.glide.RequestManager glideManager;
    /**
     * Passed unchanged as the third argument of every TabPagerAdapter this delegate creates.
     */
    private static final int PAGE_LIMIT = 3;

    public BookChannelTabDelegate(com.bumptech.glide.RequestManager glideManager) {
        this.glideManager = glideManager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.template_home_channel_tab;
    }

    @Override
    public void bindData(Context context, CommonViewHolder commonViewHolder, int position, List<BookGuessLikeIndexModel> items) {
        final BookGuessLikeIndexModel data = items.get(position);
        PagerSlidingTabStrip pagerSlidingTabStrip = commonViewHolder.getView(R.id.tab_channel_layout);
        ViewPager viewPager = commonViewHolder.getView(R.id.tab_view_pager);
        pagerSlidingTabStrip.setBackgroundColor(context.getResources().getColor(R.color.color_f6f6f6));
        setupTabs(context, pagerSlidingTabStrip, viewPager, data);
        // Uses the pager's current item, which setupTabs has just restored or reset, so the colour
        // matches the page actually shown.
        updateIndicatorColor(context, pagerSlidingTabStrip, data, viewPager.getCurrentItem());
        // The listener from a previous bind is kept as a tag on the pager; removing it first
        // leaves exactly one listener, so stale listeners holding older data do not also fire on
        // each page change.
        Object oldListener = viewPager.getTag(R.id.tab_view_pager);
        if (oldListener instanceof ViewPager.OnPageChangeListener) {
            viewPager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) oldListener);
        }
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // With no pages there is nothing to switch, but the indicator colour is still
                // updated below.
                if (!tabViews.isEmpty()) {
                    // Defaults to false when no page was current, so the first page switch leaves
                    // the new page not intercepting.
                    boolean isInterceptNestedScrolling = false;
                    if (currentRecyclerView != null) {
                        //获取这个recyclerView的当前状态
                        isInterceptNestedScrolling = currentRecyclerView.isInterceptNestedScrolling();
                    }
                    // Copying the outgoing page's flag keeps nested-scroll handling the same
                    // across a swipe; position indexes tabViews, which matches the adapter's page
                    // order.
                    currentRecyclerView = (ChildRecyclerView) tabViews.get(position);
                    //切换viewPager后，将要显示的recyclerView， 设置成跟之前一样的状态
                    currentRecyclerView.setInterceptNestedScrolling(isInterceptNestedScrolling);
                }
                //设置指示器的颜色
                updateIndicatorColor(context, pagerSlidingTabStrip, data, position);

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        // The pager's own id serves as the tag key so the next bind can find and remove this
        // listener.
        viewPager.setTag(R.id.tab_view_pager, pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void setupTabs(Context context, PagerSlidingTabStrip pagerSlidingTabStrip, ViewPager viewPager,
                           BookGuessLikeIndexModel data) {
        HomeChannelTabView homeChannelTabView;
        tabViews.clear();
        // The whole cache is dropped when it holds more entries than there are channels, for
        // example 5 cached views against 4 channels, or when the model is flagged as updated;
        // every page is then rebuilt.
        if (tabViewMap.size() > data.getDataList().size() || data.isUpdate()) {
            tabViewMap.clear();
        }
        for (BookChannelListModel channelBean : data.getDataList()) {
            homeChannelTabView = tabViewMap.get(channelBean.getId());
            // A cached view is reused only while it is still a child of this pager; a view that is
            // detached (parent null) or attached to another pager is replaced by a new one, and
            // the cache entry is overwritten.
            if (homeChannelTabView == null || homeChannelTabView.getParent() != viewPager) {
                homeChannelTabView = new HomeChannelTabView(context, "", false, glideManager);
                tabViewMap.put(channelBean.getId(), homeChannelTabView);
            }
            tabViews.add(homeChannelTabView);
        }
        // Read before setAdapter, which can move the pager back to the first page.
        int tempSelected = viewPager.getCurrentItem();
        viewPager.setAdapter(new TabPagerAdapter(tabViews, data.getDataList(), PAGE_LIMIT));
        pagerSlidingTabStrip.setViewPager(viewPager);
        // The update flag is consumed here: the pager jumps to the first page once, and later
        // binds keep the user's selection.
        if (data.isUpdate()) {
            data.setUpdate(false);
            viewPager.setCurrentItem(0);
            currentRecyclerView = tabViews.get(0);
        } else {
            // ViewPager clamps an out-of-range item; if page 4 was selected and there are now 3
            // channels, it shows page 2, and reading getCurrentItem picks that same page.
            viewPager.setCurrentItem(tempSelected);
            currentRecyclerView = tabViews.get(viewPager.getCurrentItem());
        }
    }

    /**
     * 当选中标签的标题包含推荐文案时，指示器的颜色为黄色，否则为深色
     */
    private void updateIndicatorColor(Context context, PagerSlidingTabStrip pagerSlidingTabStrip, BookGuessLikeIndexModel data,
                                      int position) {
        // position must be a valid index into the data list. A title containing the recommend
        // string gets the recommend tab style and the yellow indicator; a null, empty or other
        // title gets the dark one.
        String tabName = data.getDataList().get(position).getTitle();
        if (!TextUtils.isEmpty(tabName) && tabName.contains(context.getString(R.string.recommend))) {
            AppUtils.setRecommendTabStyle(context, pagerSlidingTabStrip, position);
            pagerSlidingTabStrip.setIndicatorColor(context.getResources().getColor(R.color.color_FFC130));
        } else {
            pagerSlidingTabStrip.setIndicatorColor(context.getResources().getColor(R.color.color_151515));
        }
    }

    /**
     * Forces every page to be recreated on the next setupTabs.
     */
    public void clearTabViewMap() {
        if (tabViewMap != null) {
            tabViewMap.clear();
        }
    }

    /**
     * Null until the first bind has run setupTabs.
     */
    public ChildRecyclerView getCurrentRecyclerView() {
        return currentRecyclerView;
    }
}
