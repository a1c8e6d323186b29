/*
 * Binds each goods item of an order to a list row: title, style, price, count, image, an optional
 * delivery date and a state label. The label appears only for items with a positive tag or process
 * status 25 or 26. Tapping it forwards to the OrderRefundCallback set by the owning screen,
 * telling it whether the row is the last one. Tapping elsewhere on the row opens the product
 * detail screen for the item's object id.
 */
package com.ixrilia.hs.ui.order.seller.detail.old;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.order.list.action.OrderRefundCallback;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailModel;
import com.ixrilia.hs.ui.order.buyer.me.OrderItemBuilder;
import com.ixrilia.hs.ui.product.NewProductDetailActivity;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class OldSellerOrderGoodsAdapter extends BaseListAdapter<OrderDetailModel.GoodsBean> {
    /**
     * Glide request manager handed to ImageLoader for each row's image.
     */
    private RequestManager imageLoader;
    /**
     * May be null, in which case label taps do nothing beyond tracking.
     */
    private OrderRefundCallback refundListener;

    public OldSellerOrderGoodsAdapter(Context context, List<OrderDetailModel.GoodsBean> items, int resource, RequestManager imageLoader) {
        super(context, items, resource);
        this.imageLoader = imageLoader;
    }

    @Override
    public void bindView(ViewHelper viewHelper, final OrderDetailModel.GoodsBean item, final int position) {
        viewHelper.setText2(R.id.tv_title, item.getObject_title());
        viewHelper.setText2(R.id.tv_product_style, item.getGoods_type_desc());
        viewHelper.setText2(R.id.tv_product_price, context.getString(R.string.dollars_space_format, item.getPrice()));
        viewHelper.setText2(R.id.tv_product_count, context.getString(R.string.count_format, item.getCounts()));

        // Visibility is reset on every bind, so the row shows the delivery line only when this
        // item has a date.
        viewHelper.setVisibility2(R.id.delivery_time_layout, View.VISIBLE);
        if (!TextUtils.isEmpty(item.getEstimated_delivery_date())) {
            viewHelper.setText2(R.id.tv_delivery_time, item.getEstimated_delivery_date());
        } else {
            viewHelper.setVisibility2(R.id.delivery_time_layout, View.GONE);
        }

        ImageView imageIv = (ImageView) viewHelper.getViewById(R.id.product_icon);
        ImageLoader.getInstance().loadImage320Placeholder(imageLoader, imageIv, item.getImage());

        final TextView stateView = (TextView) viewHelper.getViewById(R.id.tv_product_state);
        // If old_refund is 1, the label shows fixed refund-detail text. Otherwise a nonzero refund
        // id shows text from the refund status. With neither, the label shows text from the process
        // status.
        if (item.getTag() > 0 || item.getProcess_status() == 25 || item.getProcess_status() == 26) {
            if (item.getOld_refund() == 1) {
                stateView.setText(R.string.refund_detail);
            } else if (item.getRefund_id() != 0) {
                stateView.setText(OrderItemBuilder.getGoodsStatusTextRes(0, item.getRefund_status(), 0));
            } else {
                stateView.setText(getStatusText(item.getProcess_status()));
            }
            stateView.setVisibility(View.VISIBLE);
        } else {
            stateView.setVisibility(View.GONE);
        }
        stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The same condition as the label's visibility guards the tap. hasPostage is true
                // only for the last row: with three items, position 2 gives true and positions 0
                // and 1 give false.
                if (refundListener != null && (item.getTag() > 0 || item.getProcess_status() == 25 || item.getProcess_status() == 26)) {
                    refundListener.openRefundDetail(item.getOrder_number(), position == getItems().size() - 1, item.getRefund_id());
                }
                // The click is tracked after the handling, whether or not a callback ran.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHelper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The product screen receives the item's object id under item_id.
                Intent intent = new Intent(context, NewProductDetailActivity.class);
                intent.putExtra("item_id", item.getObject_id());
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Maps status 25 and status 26 to their labels and every other status to R.string.empty. An
     * item shown only because of a positive tag, with old_refund not 1 and a zero refund id,
     * therefore gets an empty label.
     */
    public int getStatusText(int stcode) {
        int result = R.string.empty;
        if (stcode == 25) {
            result = R.string.tangled_order;
        } else if (stcode == 26) {
            result = R.string.tangled_finish_order;
        }
        return result;
    }

    public void setRefundListener(OrderRefundCallback refundListener) {
        this.refundListener = refundListener;
    }
}
