/*
 * Binds each order product row of the buyer-show order picker. It loads the cover through the
 * given Glide RequestManager and styles the status label from the product's show status. It wires
 * the label and the cover to open either the order's buyer-show list or PublishBuyerShowActivity
 * with the order id. The click handlers read the same show status as the binding, so the codes 0,
 * 1, 2 and any other value decide styling and navigation together. Each click is reported to
 * Sensors analytics after any navigation.
 */
package com.ixrilia.hs.ui.show_order.buyer.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.show_order.buyer.list.BuyerOrderShowModel;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 描述：选择要发买家秀的订单
 */

public class BuyerOrderProductAdapter extends BaseRecyclerAdapter<BuyerOrderShowModel.BuyerOrderProductModel> {

    /**
     * Supplied by the caller and reused for every cover load in convert.
     */
    private com.bumptech.glide.RequestManager requestManager;

    public BuyerOrderProductAdapter(Context context, int layoutId, List<BuyerOrderShowModel.BuyerOrderProductModel> datas,
                                    com.bumptech.glide.RequestManager requestManager) {
        super(context, layoutId, datas);
        this.requestManager = requestManager;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final BuyerOrderShowModel.BuyerOrderProductModel model, int position) {
        CustomTextView tvState = (CustomTextView) holder.getView(R.id.tv_status_label);
        ImageView ivCover = (ImageView) holder.getView(R.id.iv_cover);
        TextView tvBg = (TextView) holder.getView(R.id.tv_bg);
        ImageLoader.getInstance().loadImage320Placeholder(requestManager, ivCover, model.getImage());
        // Reset to hidden on every bind because row views are recycled; only status 0 turns it
        // back on, so a row reused from a status-0 item would otherwise keep the background.
        tvBg.setVisibility(View.GONE);
        if (model.getShowStatus() == 0) {
            tvState.setText(R.string.go_show_order);
            tvState.setTextColor(context.getResources().getColor(R.color.white));
            tvState.setSolidColor(Color.TRANSPARENT);
            tvBg.setVisibility(View.VISIBLE);
        } else if (model.getShowStatus() == 1) {
            // Arguments are text color, label string, then fill color: status 1 gets white text on
            // color_151515, status 2 the reverse, and any other status white on color_d8.
            setStatusStyle(tvState, R.color.white, R.string.again_comment, R.color.color_151515);
        } else if (model.getShowStatus() == 2) {
            setStatusStyle(tvState, R.color.color_151515, R.string.showed, R.color.white);
        } else {
            setStatusStyle(tvState, R.color.white, R.string.has_expired, R.color.color_d8);
        }
        tvState.setOnClickListener(view -> onLabelClick(model, view));
        ivCover.setOnClickListener(view -> onCoverClick(model, view));
    }

    private void setStatusStyle(CustomTextView tvState, int textColor, int string, int solidColor) {
        tvState.setText(string);
        tvState.setTextColor(tvState.getResources().getColor(textColor));
        tvState.setSolidColor(tvState.getResources().getColor(solidColor));
    }

    @SensorsDataInstrumented
    private void onLabelClick(BuyerOrderShowModel.BuyerOrderProductModel model, View v) {
        // Status 2 opens the order's show list, -1 does nothing, and every other status, including
        // 0 and 1, opens the publish screen with the order id.
        if (model.getShowStatus() == 2) {
            //已经晒单
            IntentLauncher.openBuyerOrderShowList(context, model.getOrder_id());
        } else {
            if (model.getShowStatus() != -1) {
                //未晒单
                Intent intent = new Intent(context, PublishBuyerShowActivity.class);
                intent.putExtra("order_id", model.getOrder_id());
                context.startActivity(intent);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCoverClick(BuyerOrderShowModel.BuyerOrderProductModel model, View view) {
        // Unlike the label, the cover also sends status 1 to the show list, and sends -1 and all
        // other values to the publish screen.
        if (model.getShowStatus() == 1 || model.getShowStatus() == 2) {
            IntentLauncher.openBuyerOrderShowList(context, model.getOrder_id());
        } else {
            Intent intent = new Intent(context, PublishBuyerShowActivity.class);
            intent.putExtra("order_id", model.getOrder_id());
            context.startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
