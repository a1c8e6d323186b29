/*
 * Binds WineAlbumListModel items into album cards: cover through ImageLoader's 690 placeholder
 * loader, then view count, title and subtitle text, and a click that opens the album's feature
 * group. WineChannelDelegate owns one instance and feeds it either the first twelve albums or the
 * full list.
 */
package com.ixrilia.hs.ui.template.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.wine.channel.WineAlbumListModel;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class WineAlbumAdapter extends BaseRecyclerAdapter<WineAlbumListModel> {

    private RequestManager imageLoader;

    public WineAlbumAdapter(Context context, int layoutId, List<WineAlbumListModel> listData, RequestManager imageLoader) {
        super(context, layoutId, listData);
        this.imageLoader = imageLoader;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final WineAlbumListModel wineAlbumListModel, int position) {
        ImageView ivCover = (ImageView) holder.getView(R.id.iv_cover);
        // The injected RequestManager is handed to the helper, so the load runs in the same Glide
        // scope as the rest of the list.
        ImageLoader.getInstance().loadImage690Placeholder(imageLoader, ivCover, wineAlbumListModel.getPic());
        // getFav_count is passed straight to setTextOf for the tv_eye_look view.
        holder.setTextOf(R.id.tv_eye_look, wineAlbumListModel.getFav_count());
        holder.setTextOf(R.id.tv_title, wineAlbumListModel.getTitle());
        holder.setTextOf(R.id.tv_sub_title, wineAlbumListModel.getSubtitle());
        // Reset per bind because holders are recycled; the lambda captures this bind's model.
        holder.getConvertView().setOnClickListener(v -> onItemClick(wineAlbumListModel, v));
    }

    @SensorsDataInstrumented
    private void onItemClick(WineAlbumListModel wineAlbumListModel, View view) {
        // Opens by feature group id rather than by url, unlike the link-type routing in the other
        // adapters.
        IntentLauncher.openPoet(context, wineAlbumListModel.getFeatureGroupId());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
