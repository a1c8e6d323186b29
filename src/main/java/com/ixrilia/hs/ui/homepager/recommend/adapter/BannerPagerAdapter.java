/*
 * Supplies the pages of a banner ViewPager, one image card per IndexCommonModel, and recycles page
 * views between calls. destroyItem puts a removed view into a FIFO queue, and instantiateItem
 * reuses a view from that queue before inflating a new one. Each card's image height is computed
 * once in the constructor and applied on every instantiation. bindItem runs after the image height
 * is set, loading the picture and attaching a click handler that opens the item's link and records
 * analytics with the item's 1-based slot.
 */
package com.ixrilia.hs.ui.homepager.recommend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexCommonModel;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.ScreenUtils2;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 推荐轮播的广告页
 */
public class BannerPagerAdapter extends PagerAdapter {

    private Context context;
    private List<IndexCommonModel> items;
    private LayoutInflater inflater;
    /**
     * Holds page views removed by destroyItem until instantiateItem reuses them, which saves
     * inflating a view for each page; a reused view gets rebound, so stale content never survives.
     */
    private Queue<View> recycledViews = new LinkedList<>();
    private final int imageHeight; // 图片高

    public BannerPagerAdapter(Context context, List<IndexCommonModel> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);

        // Integer arithmetic, multiplying before dividing to keep precision: on a 1080 px wide
        // screen at density 3, 54 dp is 162 px, so (1080 - 162) * 30 / 65 = 27540 / 65 = 423 px.
        ScreenUtils2 screenUtils = new ScreenUtils2();
        // 轮播图片高为: (屏幕宽度 - 54DP) 按 65 : 30 换算
        this.imageHeight = (context.getResources().getDisplayMetrics().widthPixels -
                    screenUtils.dipToPx(context, 54.0F)) * 30 / 65;
    }

    /**
     * Loads the item's image and replaces the image's click listener, so a recycled card always
     * opens the item it is currently showing and never the one it showed before.
     */
    private void bindItem(final IndexCommonModel item, View cardView, final int position) {
        ImageView imageView = (ImageView) cardView.findViewById(R.id.iv_card_item);
        ImageLoader2.getInstance()
                .loadUrlWithPlaceholder(context, imageView, item.getImage());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                String url = item.getUrl();
                IntentLauncher.openByLinkType(context, item.getUrl_type(), url, null, item.getTitle());
                // The slot is reported 1-based (position 0 is sent as "1") along with the link
                // type, so analytics sees which banner was tapped and what kind of target it
                // opened.
                AnalyticsUtil.track(
                        context.getString(R.string.mkt_type_banner),
                        context.getString(R.string.page_index),
                        url,
                        String.valueOf(position + 1),
                        String.valueOf(item.getUrl_type()),
                        null);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // The view is queued before it is detached; the next instantiateItem call takes it again.
        recycledViews.add(view); // 放入回收队列里
        container.removeView(view);
    }

    @Override
    public int getCount() {
        // One page per item with no looping; an empty list gives zero pages.
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // poll returns null when the queue is empty, which falls through to inflating a fresh
        // card.
        View cardView = recycledViews.poll(); // 尝试从回收队列里取
        if (cardView == null) {

            // Inflated with no parent, so it is not attached here; addView below attaches it to
            // the pager.
            cardView = inflater.inflate(R.layout.item_card, null);
            // Each newly inflated card gets its own generated id; recycled cards keep the id they
            // already have.
            cardView.setId(View.generateViewId());
        }

        ImageView imageView = (ImageView) cardView.findViewById(R.id.iv_card_item);
        // Set on every instantiation, recycled or new, and before addView, so the first layout
        // pass already uses the computed height.
        imageView.getLayoutParams().height = imageHeight;
        bindItem(items.get(position), cardView, position);
        container.addView(cardView);
        return cardView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the card view itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }
}
