/*
 * Shows a GridView of cover images for a BookBannerIndexModel, backed by one CoverImageAdapter
 * kept on the delegate. The adapter is created on the first bind and later refreshed only when the
 * model is flagged as updated. Grid taps open the tapped item's link and are reported to Sensors
 * Data.
 */
package com.ixrilia.hs.ui.template.delegate;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.ui.books.tutorials.model.BookBannerIndexModel;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexCommonModel;
import com.ixrilia.hs.ui.template.adapter.CoverImageAdapter;
import com.ixrilia.hs.util.IntentLauncher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class WineHomeFourDelegate implements ItemDelegate<BookBannerIndexModel> {

    private CoverImageAdapter gridAdapter;
    private com.bumptech.glide.RequestManager imageLoader;

    public WineHomeFourDelegate(com.bumptech.glide.RequestManager imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public int getLayoutId() {
        return R.layout.template_wine_home_four;
    }

    @Override
    public void bindData(Context context, CommonViewHolder holder, int position, List<BookBannerIndexModel> listData) {
        BookBannerIndexModel bookBannerIndexModel = listData.get(position);
        GridView gridView = (GridView) holder.getView(R.id.grid_view);
        // The first bind wraps the model's list; later binds reuse the same adapter, so only an
        // update flag replaces its items.
        if (gridAdapter == null) {
            gridAdapter = new CoverImageAdapter(context, bookBannerIndexModel.getDataList(),
                    R.layout.item_wine_four, imageLoader);
            gridView.setAdapter(gridAdapter);
        } else {
            // Clearing the flag after setItems keeps later binds from resetting the grid again.
            if (bookBannerIndexModel.isUpdate()) {
                bookBannerIndexModel.setUpdate(false);
                gridAdapter.setItems(bookBannerIndexModel.getDataList());
            }
        }
        // Set on every bind, replacing the previous listener on this grid.
        gridView.setOnItemClickListener((parent, view, itemPosition, id) -> onItemClick(context, parent, view, itemPosition, id));
    }

    @SensorsDataInstrumented
    private void onItemClick(Context context, AdapterView<?> parent, View view, int itemPosition, long id) {
        // With no items there is nothing to open, but the tap is still tracked before returning;
        // both paths report the same parent, view and position.
        if (gridAdapter.getCount() == 0) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, itemPosition);
            return;
        }
        // itemPosition indexes the adapter's current items, which come from the model list applied
        // most recently.
        IndexCommonModel indexCommonModel = gridAdapter.getItem(itemPosition);
        IntentLauncher.openByLinkType(context, indexCommonModel.getUrl_type(), indexCommonModel.getUrl(), null, indexCommonModel.getTitle());
        SensorsDataAutoTrackHelper.trackListView(parent, view, itemPosition);
    }
}
