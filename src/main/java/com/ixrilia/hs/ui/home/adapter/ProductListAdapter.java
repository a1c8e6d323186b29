/*
 * Binds product cards in a RecyclerView. Each cover is resized to a fixed share of screen width
 * and loaded through the image loader, and the title is set. Tapping a card opens its product
 * detail by id, logs a marketing event with the title and 1-based position, then reports the click
 * to the Sensors analytics SDK.
 */
package com.ixrilia.hs.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.home.model.ProductListModel;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ProductListAdapter extends BaseRecyclerAdapter<ProductListModel> {

    private int itemWidth;
    private int padding;
    private int spacing;
    private RequestManager glide;

    public ProductListAdapter(Context context, int layoutId, List<ProductListModel> data, RequestManager glide) {
        super(context, layoutId, data);
        this.glide = glide;
        padding = DensityUtil.dp2px(12);
        spacing = DensityUtil.dp2px(8);

        int pixels = context.getResources().getDisplayMetrics().widthPixels;

        // 36.8% of screen width, truncated; for example, 1080 px gives (int) 397.44 = 397.
        itemWidth = (int) (pixels * 0.368);
    }

    @Override
    public void convert(RecyclerViewHolder holder, ProductListModel item, int position) {
        ImageView imageView = holder.getView(R.id.iv_cover);
        // The cast requires the cover's layout params to be margin params; other params would
        // throw ClassCastException here.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView
                .getLayoutParams();
        layoutParams.width = itemWidth;
        imageView.setLayoutParams(layoutParams);
        ImageLoader.getInstance().loadImage320Transparent(glide, imageView, item.getCover());
        holder.setText(R.id.tv_title, item.getTitle());
        // position is captured at bind time, so the logged rank is the one the card had when it
        // was last bound.
        holder.getConvertView().setOnClickListener(v -> onItemClick(item, position, v));
    }

    @SensorsDataInstrumented
    private void onItemClick(ProductListModel item, int position, View v) {
        IntentLauncher.openProductDetail(context, item.getId());

        AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_news_store),
                context.getString(R.string.page_index),
                item.getTitle(), String.valueOf(position + 1),
                context
                        .getString(R.string.mkt_product), null);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
