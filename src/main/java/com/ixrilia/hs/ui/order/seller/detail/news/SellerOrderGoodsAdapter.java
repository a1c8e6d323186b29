/*
 * Binds each GoodsBean of a seller order into a list row: title, type description, unit price,
 * count, image, an estimated delivery date gated by mode, and an optional refund label. A row
 * click opens the product page for the item's object id. A refund label click goes to the
 * RefundClickListener set through setRefundListener. mode is read at bind time, so changing it
 * only affects rows bound afterwards.
 */
package com.ixrilia.hs.ui.order.seller.detail.news;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailModel;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SellerOrderGoodsAdapter extends BaseListAdapter<OrderDetailModel.GoodsBean> {
    /**
     * Read on each bind. The default value 0 is one of the modes that show the delivery date.
     */
    private int mode;
    private RequestManager imageLoader;
    /**
     * Optional. It is read when a refund label is clicked, so it can be set after rows are bound.
     */
    private RefundClickListener refundListener;

    /**
     * imageLoader is the Glide RequestManager passed to ImageLoader for each row's picture.
     */
    public SellerOrderGoodsAdapter(Context context, List<OrderDetailModel.GoodsBean> list, int layoutId, RequestManager imageLoader) {
        super(context, list, layoutId);
        this.imageLoader = imageLoader;
    }

    @Override
    public void bindView(ViewHelper helper, final OrderDetailModel.GoodsBean item, final int position) {
        helper.setText2(R.id.tv_title, item.getObject_title());
        helper.setText2(R.id.tv_product_style, item.getGoods_type_desc());
        helper.setText2(R.id.tv_product_price, context.getString(R.string.dollars_space_format, item.getPrice()));
        helper.setText2(R.id.tv_product_count, context.getString(R.string.count_format, item.getCounts()));
        // The delivery row is made visible first and then hidden where it does not apply, so every
        // bind sets it explicitly. For example, mode 0 with an empty date hides it, and mode 1
        // hides it whatever the date.
        helper.setVisibility2(R.id.delivery_time_layout, View.VISIBLE);
        // The estimated delivery date is only shown for modes -1 and 0
        if (mode == -1 || mode == 0) {
            if (!TextUtils.isEmpty(item.getEstimated_delivery_date())) {
                helper.setText2(R.id.tv_delivery_time, item.getEstimated_delivery_date());
            } else {
                helper.setVisibility2(R.id.delivery_time_layout, View.GONE);
            }
        } else {
            helper.setVisibility2(R.id.delivery_time_layout, View.GONE);
        }
        ImageView productIcon = (ImageView) helper.getViewById(R.id.product_icon);
        // Prefers getCover_fang() and falls back to getImage() when that value is null or empty.
        ImageLoader.getInstance().loadImage320Placeholder(imageLoader, productIcon, TextUtils.isEmpty(item.getCover_fang()) ? item.getImage() : item.getCover_fang());
        TextView tvProductState = (TextView) helper.getViewById(R.id.tv_product_state);
        // The refund label is hidden on each bind and shown only for refund status 1, 2 or 3; any
        // other status leaves it hidden.
        tvProductState.setVisibility(View.GONE);
        if (item.getRefund_status() == 1) {
            showRefundStatus(tvProductState, R.string.seller_tab_refunding, item.getRefund_id());
        } else if (item.getRefund_status() == 3) {
            showRefundStatus(tvProductState, R.string.tangled_finish_order, item.getRefund_id());
        } else if (item.getRefund_status() == 2) {
            showRefundStatus(tvProductState, R.string.refund_failed, item.getRefund_id());
        }
        // A row click opens the product detail for the item's object id with an empty second
        // argument, then records the click with SensorsData.
        helper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                IntentLauncher.openProductDetailWithUrl(SellerOrderGoodsAdapter.this.context, item.getObject_id(), "");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public int getMode() {
        return mode;
    }

    public void setRefundListener(RefundClickListener refundListener) {
        this.refundListener = refundListener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Shows the label with the given text and binds its click to this item's refundId. With no
     * listener set, the click does nothing apart from the analytics call.
     */
    public void showRefundStatus(TextView refundView, int resId, final long refundId) {
        refundView.setVisibility(View.VISIBLE);
        refundView.setText(resId);
        refundView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (refundListener != null) {
                    refundListener.onRefundClick(refundId);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public interface RefundClickListener {
        void onRefundClick(long refundId);
    }


}
