/*
 * Binds each goods row of an order detail list: title, style, price with count, thumbnail, and a
 * refund button whose text, visibility and click depend on the item's refund state. Refund clicks
 * go to the OrderRefundCallback set through setRefundListener, and a click anywhere else on the
 * row opens the product detail screen. Images load through the RequestManager given to the
 * constructor.
 */
package com.ixrilia.hs.ui.order.buyer.detail.old;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailModel;
import com.ixrilia.hs.ui.order.buyer.me.OrderItemBuilder;
import com.ixrilia.hs.ui.product.NewProductDetailActivity;
import com.ixrilia.hs.ui.order.list.action.OrderRefundCallback;
import com.ixrilia.hs.util.image.ImageLoader;

import java.util.List;

/**
 * 订单详情中的商品列表适配器
 */
public class OrderGoodsAdapter extends BaseListAdapter<OrderDetailModel.GoodsBean> {

    private OrderRefundCallback refundListener;

    private RequestManager imageLoader;

    public OrderGoodsAdapter(Context context, List<OrderDetailModel.GoodsBean> list, int layoutId, RequestManager imageLoader) {
        super(context, list, layoutId);
        this.imageLoader = imageLoader;
    }

    @Override
    public void bindView(ViewHelper helper, final OrderDetailModel.GoodsBean item, final int position) {
        helper.setText2(R.id.tv_title, item.getObject_title());
        helper.setText2(R.id.tv_product_style, item.getGoods_type_desc());
        helper.setText2(R.id.tv_price_count, context.getString(R.string.price_count_format, item.getPrice(), item.getCounts()));
        ImageView ivIcon = (ImageView) helper.getViewById(R.id.product_icon);
        //设置商品icon
        ImageLoader.getInstance().loadImage320Placeholder(imageLoader, ivIcon, item.getImage());
        TextView tvDetail = (TextView) helper.getViewById(R.id.tv_refund_detail);
        // A refund counts as started when tag is above zero or process status is 25 or 26. The
        // button then reads refund detail for old refunds or items with no refund id, and
        // otherwise shows the text for the item's refund status.
        if (item.getTag() > 0 || item.getProcess_status() == 25 || item.getProcess_status() == 26) {
            if (item.getOld_refund() == 1) {
                tvDetail.setText(R.string.refund_detail);
            } else {
                if (item.getRefund_id() != 0) {
                    tvDetail.setText(OrderItemBuilder.getGoodsStatusTextRes(0, item.getRefund_status(), 0));
                } else {
                    tvDetail.setText(R.string.refund_detail);
                }
            }
            tvDetail.setVisibility(View.VISIBLE);
        } else {
            // Without a started refund, only process status 0 offers the refund button; any other
            // status hides it.
            if (item.getProcess_status() == 0) {
                tvDetail.setText(R.string.refund);
                tvDetail.setVisibility(View.VISIBLE);
            } else {
                tvDetail.setVisibility(View.GONE);
            }
        }
        // The click repeats the label's test, so the action matches the label. Tag 0 with status
        // 26 opens the refund detail; tag 0 with status 0 applies for a refund with the item's id;
        // any other status does nothing.
        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, refund clicks are ignored.
                if (refundListener != null) {
                    if (item.getTag() > 0 || item.getProcess_status() == 25 || item.getProcess_status() == 26) {
                        // The second argument is true only for the last row, for example position
                        // 2 of three items, which makes the old refund screen receive the order's
                        // postage.
                        refundListener.openRefundDetail(item.getOrder_number(), position == getItems().size() - 1, item.getRefund_id());
                    } else {
                        if (item.getProcess_status() == 0) {
                            refundListener.applyRefund(item.getOrder_number(), item.getId());
                        }
                    }
                }
            }
        });
        // A row click opens the product detail screen for the item's object id.
        helper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewProductDetailActivity.class);
                intent.putExtra("item_id", item.getObject_id());
                context.startActivity(intent);
            }
        });
    }

    public void setRefundListener(OrderRefundCallback refundListener) {
        this.refundListener = refundListener;
    }
}
