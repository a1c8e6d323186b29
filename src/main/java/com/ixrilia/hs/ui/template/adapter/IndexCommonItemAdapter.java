/*
 * RecyclerView adapter for IndexCommonModel covers. convert loads each cover, forces the item's
 * width to a fixed share of the screen and wires a click that opens the item's link. The width is
 * computed once from display metrics in the constructor and reused for every bind.
 */
package com.ixrilia.hs.ui.template.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexCommonModel;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class IndexCommonItemAdapter extends BaseRecyclerAdapter<IndexCommonModel> {

    private RequestManager imageLoader;
    private int itemWidth;

    public IndexCommonItemAdapter(Context context, int layoutId, List<IndexCommonModel> listData, RequestManager imageLoader) {
        super(context, layoutId, listData);
        this.imageLoader = imageLoader;

        // 0.249 of the screen width; a 1080 px screen gives (int) 268.92 = 268 px per item, a
        // little under a quarter of the width before spacing.
        itemWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.249f);
    }

    @Override
    public void convert(RecyclerViewHolder holder, final IndexCommonModel indexCommonModel, int position) {
        ImageView ivCover = (ImageView) holder.getView(R.id.iv_cover);
        imageLoader.load(ImageLoader.getInstance().toImage690Url(indexCommonModel.getImage()))
                .into(ivCover);

        // The existing params are edited and reassigned rather than replaced, so other values from
        // the item layout stay; setLayoutParams makes the new width take effect.
        ViewGroup.LayoutParams layoutParams = holder.getConvertView().getLayoutParams();
        layoutParams.width = itemWidth;
        holder.getConvertView().setLayoutParams(layoutParams);
        // The listener is set again on every bind because holders are recycled; capturing this
        // bind's model keeps clicks pointing at the item now shown.
        holder.getConvertView().setOnClickListener(v -> onItemClick(indexCommonModel, v));
    }

    @SensorsDataInstrumented
    private void onItemClick(IndexCommonModel indexCommonModel, View view) {
        // Navigation routes by url_type and url and passes the title; the analytics click is
        // recorded after navigation starts.
        IntentLauncher.openByLinkType(context, indexCommonModel.getUrl_type(), indexCommonModel.getUrl(), null, indexCommonModel.getTitle());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
