/*
 * Binds each refundable item to a product row: title, style text, formatted price and count, and a
 * thumbnail. Rows reuse a layout that has a delivery time area, which this adapter hides on every
 * row.
 */
package com.ixrilia.hs.ui.order.buyer.refund;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailModel;
import com.ixrilia.hs.util.image.ImageLoader;

import java.util.List;

public class RefundGoodsAdapter extends BaseListAdapter<OrderDetailModel.GoodsBean> {

    /**
     * Glide request manager from the activity, passed to ImageLoader for each thumbnail.
     */
    private RequestManager glideManager;

    public RefundGoodsAdapter(Context context, List<OrderDetailModel.GoodsBean> list, int layoutId, RequestManager glideManager) {
        super(context, list, layoutId);
        this.glideManager = glideManager;
    }

    @Override
    public void convert(ViewHelper helper, OrderDetailModel.GoodsBean item, int position) {
        helper.setText2(R.id.tv_title, item.getObject_title());
        helper.setText2(R.id.tv_product_style, item.getGoods_type_desc());
        helper.setText2(R.id.tv_product_price, context.getString(R.string.dollars_space_format, item.getPrice()));
        helper.setText2(R.id.tv_product_count, context.getString(R.string.count_format, item.getCounts()));
        ImageView imageView = (ImageView) helper.getViewById(R.id.product_icon);
        // Uses cover_fang as the thumbnail when present and falls back to image when it is null or
        // empty.
        if (TextUtils.isEmpty(item.getCover_fang())) {
            ImageLoader.getInstance().loadImage320Placeholder(glideManager, imageView, item.getImage());
        } else {
            ImageLoader.getInstance().loadImage320Placeholder(glideManager, imageView, item.getCover_fang());
        }
        LinearLayout deliveryTimeView = (LinearLayout) helper.getViewById(R.id.delivery_time_layout);
        // Hidden on every row, since a reused view would otherwise keep whatever visibility it
        // had.
        deliveryTimeView.setVisibility(View.GONE);
    }
}
