/*
 * Binds feature rows with title, subtitle and cover, plus a button labelled with the first group
 * entry's name when the item has any groups. The button opens that group through openPoet, and the
 * row itself opens the feature by id through openBookListRecommend. Both handlers record the click
 * for analytics.
 */
package com.ixrilia.hs.ui.search.searchv4.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.search.searchv4.model.SearchFeatureModel;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SearchFeatureAdapter extends BaseRecyclerAdapter<SearchFeatureModel.SearchFeatureListModel> {

    private com.bumptech.glide.RequestManager glideManager;

    public SearchFeatureAdapter(Context context, int layoutId, List<SearchFeatureModel.SearchFeatureListModel> listData, com.bumptech.glide.RequestManager glideManager) {
        super(context, layoutId, listData);
        this.glideManager = glideManager;
    }

    @SensorsDataInstrumented
    private void openGroup(SearchFeatureModel.SearchFeatureListModel itemData, View view) {
        IntentLauncher.openPoet(context, itemData.getGroup().get(0).getId());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void openFeature(SearchFeatureModel.SearchFeatureListModel itemData, View view) {
        IntentLauncher.openBookListRecommend(context, itemData.getId(),0);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void bindView(RecyclerViewHolder holder, final SearchFeatureModel.SearchFeatureListModel itemData, int position) {
        ImageView cover = (ImageView) holder.getView(R.id.iv_cover);
        holder.setText(R.id.tv_title, itemData.getTitle());
        holder.setText(R.id.tv_sub_title, itemData.getSub_title());
        TextView feature_btn = (TextView) holder.getView(R.id.tv_feature_btn);
        // Null and empty group lists both hide the button, so a recycled row from an item with
        // groups does not keep showing a stale label.
        if (itemData.getGroup() != null && itemData.getGroup().size() > 0) {
            feature_btn.setVisibility(View.VISIBLE);
            feature_btn.setText(itemData.getGroup().get(0).getName());
        } else {
            feature_btn.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().loadImage828(glideManager, cover, itemData.getCover());

        feature_btn.setOnClickListener(view -> openGroup(itemData, view));
        holder.getConvertView().setOnClickListener(view -> openFeature(itemData,view));

    }

}
