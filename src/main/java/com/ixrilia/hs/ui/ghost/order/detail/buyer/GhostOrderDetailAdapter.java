/*
 * Binds the single order row of the detail list: the goods title, the price and quantity formatted
 * through string resources, and a rounded thumbnail of the goods image. Both the buyer and the
 * seller detail screens use it. The row's click listener does nothing besides reporting the click
 * to the SensorsData auto-track helper.
 */
package com.ixrilia.hs.ui.ghost.order.detail.buyer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.ghost.order.list.GhostOrderListModel;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class GhostOrderDetailAdapter extends BaseListAdapter<GhostOrderListModel> {


    /**
     * The detail screens pass null here and fill the list later through setItems.
     */
    public GhostOrderDetailAdapter(Context context, List<GhostOrderListModel> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void bindView(ViewHelper helper, GhostOrderListModel data, int position) {
        helper.setText2(R.id.tv_title, data.getGoods_title());
        // Price and quantity are passed as format arguments, so the resource strings control how
        // they appear.
        helper.setText2(R.id.tv_product_price, context.getString(R.string.dollars_space_format, data.getGoods_price()));
        helper.setText2(R.id.tv_product_count, context.getString(R.string.count_format, data.getGoods_qty()));
        ImageView iv_cover = (ImageView) helper.getViewById(R.id.iv_cover);
        ImageLoader2.getInstance().loadThumbnailRounded(context, iv_cover, data.getGoods_img());
        helper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
