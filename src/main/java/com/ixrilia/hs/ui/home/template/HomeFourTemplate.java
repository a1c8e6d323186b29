/*
 * Binds a grid of theme entries. Each bind builds a new HomeThemeAdapter from the model's theme
 * list and sets a click listener that opens the channel keyed by the tapped theme's type. For the
 * "wine" and "book" types only, the click is also recorded as a hot-channel market click on the
 * index page.
 */
package com.ixrilia.hs.ui.home.template;

import android.content.Context;
import android.widget.GridView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.ixrilia.hs.ui.home.adapter.HomeThemeAdapter;
import com.ixrilia.hs.ui.home.model.HomeFourModel;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class HomeFourTemplate implements ItemDelegate<HomeFourModel> {
    private RequestManager requestManager;

    public HomeFourTemplate(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.template_home_four;
    }

    @Override
    public void bindData(final Context context, CommonViewHolder holder, final int position, List<HomeFourModel> itemList) {
        final HomeFourModel channelModel = itemList.get(position);
        GridView gridView = (GridView) holder.getView(R.id.grid_view);
        // A fresh adapter on every bind means the grid always shows the current model; the
        // template keeps no adapter between binds.
        final HomeThemeAdapter adapter = new HomeThemeAdapter(context, channelModel.getThemList(), R.layout.item_home_four_grid_template, requestManager);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position1, id) -> {
            // getItem is reached only when the adapter has entries; with an empty list the click
            // is just tracked.
            if (adapter.getCount() > 0) {
                HomeFourModel.HomeThemModel theModel = adapter.getItem(position1);
                IntentLauncher.openChannelByKey(context, theModel.getType());
                // The reported position is the grid index plus one, so the third cell is sent as
                // "3". Types other than these two open their channel without a market-click
                // record.
                if ("wine".equals(theModel.getType())) {//酒事
                    AnalyticsUtil.trackMarketClick(context.getString(R.string.mkt_type_hot_channel), context.getString(R.string.page_index),
                            context.getString(R.string.mkt_type_wine), String.valueOf(position1 + 1), null, null);
                } else if ("book".equals(theModel.getType())) {
                    AnalyticsUtil.trackMarketClick(context.getString(R.string.mkt_type_hot_channel), context.getString(R.string.page_index),
                            context.getString(R.string.mkt_type_book), String.valueOf(position1 + 1), null, null);
                }
            }
            // Runs for every grid click, whether or not a channel was opened.
            SensorsDataAutoTrackHelper.trackListView(parent, view, position1);
        });
    }
}
