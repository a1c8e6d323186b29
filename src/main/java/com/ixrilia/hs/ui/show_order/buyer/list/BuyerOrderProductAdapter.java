/*
 * Fills each product cell in a group's grid. It loads the cover image, styles the status label
 * from showStatus, and wires the label and the cover to the same navigation. Status 1 or 2 opens
 * the order's show list, -1 opens nothing, and any other value opens PublishBuyerShowActivity with
 * the order id. Every click is then reported to Sensors Data.
 */
package com.ixrilia.hs.ui.show_order.buyer.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.show_order.buyer.publish.PublishBuyerShowActivity;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class BuyerOrderProductAdapter extends BaseListAdapter<BuyerOrderShowModel.BuyerOrderProductModel> {
    private com.bumptech.glide.RequestManager requestManager;

    public BuyerOrderProductAdapter(Context context, List<BuyerOrderShowModel.BuyerOrderProductModel> datas, int layoutId, com.bumptech.glide.RequestManager requestManager) {
        super(context, datas, layoutId);
        this.requestManager = requestManager;
    }

    /**
     * Sets the label's text, text colour and fill colour from resource ids; status here is a
     * string resource id, not a showStatus value.
     */
    private void setStatusStyle(CustomTextView tvStatusLabel,int textColor,int status,int backgroundColor){
        tvStatusLabel.setText(status);
        tvStatusLabel.setTextColor(resources.getColor(textColor));
        tvStatusLabel.setSolidColor(resources.getColor(backgroundColor));
    }

    @Override
    public void convert(ViewHelper viewHelper, BuyerOrderShowModel.BuyerOrderProductModel item, int position) {
        CustomTextView tvStatusLabel = (CustomTextView) viewHelper.getViewById(R.id.tv_status_label);
        ImageView ivCover = (ImageView) viewHelper.getViewById(R.id.iv_cover);
        TextView tvBg = (TextView) viewHelper.getViewById(R.id.tv_bg);
        ImageLoader.getInstance().loadImage320Placeholder(requestManager,ivCover,item.getImage());
        // Reset on each bind so that the overlay is visible only for status 0, which turns it back
        // on below.
        tvBg.setVisibility(View.GONE);
        // Status 0 gets a white label on a transparent fill, drawn over the tv_bg overlay.
        if (item.getShowStatus() == 0){
            tvStatusLabel.setText(R.string.go_show_order);
            tvStatusLabel.setTextColor(resources.getColor(R.color.white));
            tvStatusLabel.setSolidColor(resources.getColor(android.R.color.transparent));
            tvBg.setVisibility(View.VISIBLE);
        }else if (item.getShowStatus() == 2 || item.getShowStatus() == 1){
            setStatusStyle(tvStatusLabel,R.color.color_151515,R.string.showed,R.color.white);
        }else {
            setStatusStyle(tvStatusLabel,R.color.white,R.string.has_expired,R.color.color_d8);
        }
        // Listeners are set again on each bind so that they capture the item currently shown in
        // this cell.
        tvStatusLabel.setOnClickListener(v -> onLabelClick(item, v));
        ivCover.setOnClickListener(v -> onCoverClick(item, v));
    }

    @SensorsDataInstrumented
    private void onLabelClick(BuyerOrderShowModel.BuyerOrderProductModel item, View v) {
        if (item.getShowStatus() == 1 || item.getShowStatus() == 2){
            IntentLauncher.openBuyerOrderShowList(context, item.getOrder_id());
        }else if (item.getShowStatus() != -1){
            Intent intent = new Intent(context, PublishBuyerShowActivity.class);
            intent.putExtra("order_id",item.getOrder_id());
            context.startActivity(intent);
        }
        // Tracking runs after the branch for every status, including -1, where nothing was opened.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCoverClick(BuyerOrderShowModel.BuyerOrderProductModel item, View v) {
        if (item.getShowStatus() == 1 || item.getShowStatus() == 2){
            IntentLauncher.openBuyerOrderShowList(context, item.getOrder_id());
        }else if (item.getShowStatus() != -1){
            Intent intent = new Intent(context, PublishBuyerShowActivity.class);
            intent.putExtra("order_id",item.getOrder_id());
            context.startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
