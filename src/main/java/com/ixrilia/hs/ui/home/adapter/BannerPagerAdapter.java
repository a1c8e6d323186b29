/*
 * Supplies the image pages of a banner ViewPager, one page per model. When a page is destroyed its
 * view goes into a queue, and instantiateItem takes a queued view before inflating a new one, so
 * page views are reused. Each reuse reloads the image and replaces the click listener. A click
 * opens the model's link and reports the click to the Sensors analytics SDK.
 */
package com.ixrilia.hs.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexCommonModel;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class BannerPagerAdapter extends PagerAdapter {

    private List<IndexCommonModel> models;
    private LayoutInflater inflater;
    /**
     * FIFO pool filled by destroyItem and drained by instantiateItem; it stays empty until the
     * first page is destroyed, so the first pages are always inflated.
     */
    private Queue<View> recycledViews = new LinkedList<>();
    private Context context;
    private RequestManager glide;

    public BannerPagerAdapter(Context context, List<IndexCommonModel> data, RequestManager glide) {
        this.context = context;
        this.models = data;
        this.inflater = LayoutInflater.from(context);
        this.glide = glide;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View item = (View) object;
        // Queued before it is detached; the view is not touched again until instantiateItem polls
        // and rebinds it.
        recycledViews.add(item);
        container.removeView(item);
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View item;

        if ((item = recycledViews.poll()) == null) {
            item = inflater.inflate(R.layout.common_view_pager_image, null);
            // Only freshly inflated views get a new id; pooled views keep the id they already
            // have.
            item.setId(View.generateViewId());
        }
        ImageView imageView = item.findViewById(R.id.iv_cover);
        ImageLoader.getInstance().loadImage690Transparent(glide, imageView, models.get(position).getImage());

        // Captures the position, not the model, so a click looks up whatever list models holds at
        // click time.
        imageView.setOnClickListener(v ->

                onImageClick(position, v));
        container.addView(item);
        return item;
    }

    @SensorsDataInstrumented
    private void onImageClick(int position, View v) {
        IndexCommonModel model = models.get(position);
        IntentLauncher.openLinkTarget(context, model.getUrl_type(), model.getUrl(), null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setData(List<IndexCommonModel> list) {
        // Swaps only the reference; getCount and later clicks read the new list from then on.
        this.models = list;
    }
}
