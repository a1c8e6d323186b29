/*
 * Renders a row as a tab strip over a ViewPager, with one HomeChannelTabView page per
 * BookChannelListModel. bindData rebuilds the pages through buildTabs, sets the indicator for the
 * current tab and swaps in a single page-change listener. Page views are cached by channel id
 * across binds and dropped when the channel list shrinks or the model is marked updated.
 * currentChild follows the page in view, so getCurrentChild returns the list the user is looking
 * at.
 */
package com.ixrilia.hs.ui.template.delegate;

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
 * 我是猜你喜欢
 */

public class BookGuessLikeDelegate implements ItemDelegate<BookGuessLikeIndexModel> {
    /**
     * Source type passed to every TabPagerAdapter built here.
     */
    private static final int SOURCE_TYPE = 2;
    private ChildRecyclerView currentChild;
    private com.bumptech.glide.RequestManager imageLoader;

    /**
     * Page views keyed by channel id, kept between binds so a rebind can reuse a view instead of
     * creating a new one.
     */
    private HashMap<Integer, HomeChannelTabView> tabViewCache;
    /**
     * Pages for the current bind in channel order; index i matches pager page i and data list
     * entry i.
     */
    private List<HomeChannelTabView> tabViews = new ArrayList<>();

    public BookGuessLikeDelegate(com.bumptech.glide.RequestManager imageLoader) {
        this.imageLoader = imageLoader;
        tabViewCache = new HashMap<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.template_home_channel_tab;
    }

    @Override
    public void bindData(Context context, CommonViewHolder holder, int position,
                         final List<BookGuessLikeIndexModel> listData) {

        final BookGuessLikeIndexModel model = listData.get(position);
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) holder.getView(R.id.tab_channel_layout);
        ViewPager viewPager = (ViewPager) holder.getView(R.id.tab_view_pager);
        tabStrip.setBackgroundColor(context.getResources().getColor(R.color.color_f6f6f6));
        buildTabs(context, tabStrip, viewPager, model);
        // Reads the pager's position after buildTabs has reset or restored it, so the indicator
        // matches the selected page.
        updateIndicator(context, tabStrip, model, viewPager.getCurrentItem());

        // The previous listener is stored in the pager's tag; removing it first stops every rebind
        // from stacking another listener on the same pager.
        Object oldListener = viewPager.getTag(R.id.tab_view_pager);
        if (oldListener instanceof ViewPager.OnPageChangeListener) {
            viewPager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) oldListener);
        }
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The intercept flag of the page being left is copied to the page now shown, so
                // nested-scroll interception carries across tabs; with no previous child it starts
                // as false.
                if (!tabViews.isEmpty()) {
                    //记录之前的拦截状态
                    boolean preIntercept = currentChild != null ? currentChild.isInterceptNestedScrolling() : false;
                    currentChild = (ChildRecyclerView) tabViews.get(position);
                    //同步拦截状态
                    currentChild.setInterceptNestedScrolling(preIntercept);
                }
                updateIndicator(context, tabStrip, model, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageListener);
        viewPager.setTag(R.id.tab_view_pager, pageListener);
    }

    /**
     * 构造Tab
     */
    private void buildTabs(Context context, PagerSlidingTabStrip tabStrip,
                           ViewPager viewPager, BookGuessLikeIndexModel model) {
        // tabViews is rebuilt from scratch on each call, while tabViewCache persists between
        // calls.
        tabViews.clear();
        //刷新的时候，调整大小
        if (tabViewCache.size() > model.getDataList().size() || model.isUpdate()) {
            tabViewCache.clear();
        }
        for (BookChannelListModel temp : model.getDataList()) {
            HomeChannelTabView itemView = tabViewCache.get(temp.getId());
            // A cached view is reused only while it is still attached to this pager; a detached
            // view, or one hosted elsewhere, is replaced under the same id.
            if (itemView == null || itemView.getParent() != viewPager) {
                itemView = new HomeChannelTabView(context, "", false, imageLoader);
                tabViewCache.put(temp.getId(), itemView);
            }
            tabViews.add(itemView);
        }
        // The position is saved before setAdapter, because installing a new adapter on a ViewPager
        // can move it back to page 0.
        int lastSelPos = viewPager.getCurrentItem();
        viewPager.setAdapter(new TabPagerAdapter(tabViews, model.getDataList(), SOURCE_TYPE));
        //和ViewPager绑定在一起
        tabStrip.setViewPager(viewPager);
        // An updated model goes back to the first tab and clears its flag, so later binds keep the
        // user's tab; otherwise the saved position is restored. Both paths need a non-empty data
        // list to index into tabViews.
        if (model.isUpdate()) {
            model.setUpdate(false);
            viewPager.setCurrentItem(0);
            currentChild = tabViews.get(0);
        } else {
            viewPager.setCurrentItem(lastSelPos);
            currentChild = tabViews.get(viewPager.getCurrentItem());
        }
    }

    /**
     * If the tab title at pos contains the recommend string, the tab is marked through AppUtils
     * and the indicator uses color_FFC130; an empty or other title uses color_151515. pos must be
     * a valid index into the data list.
     */
    private void updateIndicator(Context context, PagerSlidingTabStrip tabStrip,
                                 BookGuessLikeIndexModel model, int pos) {
        String title = model.getDataList().get(pos).getTitle();
        if (!TextUtils.isEmpty(title) && title.contains(context.getString(R.string.recommend))) {
            AppUtils.markRecommendTab(context, tabStrip, pos);
            tabStrip.setIndicatorColor(context.getResources().getColor(R.color.color_FFC130));
        } else {
            tabStrip.setIndicatorColor(context.getResources().getColor(R.color.color_151515));
        }
    }

    /**
     * Forces the next bind to create fresh page views for every channel; tabViews and currentChild
     * are left as they are.
     */
    public void clearCache() {
        if (tabViewCache != null) {
            tabViewCache.clear();
        }
    }

    /**
     * 获取当前选中的子列表
     */
    public ChildRecyclerView getCurrentChild() {
        return currentChild;
    }
}
