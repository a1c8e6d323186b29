/*
 * Footer under the goods list of an order detail page, showing the order number, postage, total
 * fee and creation time. The constructor inflates the layout into the view and caches the four
 * text views, so setData works at any point after construction. It formats each model value into
 * its own string resource.
 */
package com.ixrilia.hs.ui.order.buyer.detail.old;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailModel;

/**
 * 订单详情的底部
 */
public class OldOrderDetailFooterView extends LinearLayout {

    private TextView orderNumberView, createTimeView, postageView, totalPriceView;

    public OldOrderDetailFooterView(Context context) {
        super(context);
        initViews();
    }

    public void initViews() {
        inflate(getContext(), R.layout.footer_old_order_detail, this);
        createTimeView = (TextView) findViewById(R.id.tv_order_create_time);
        orderNumberView = (TextView) findViewById(R.id.tv_order_number);
        postageView = (TextView) findViewById(R.id.tv_postage);
        totalPriceView = (TextView) findViewById(R.id.tv_total_price);
    }

    public void setData(OrderDetailModel data) {
        // Each value is the single argument of its format string; the model must be non-null.
        orderNumberView.setText(getContext().getString(R.string.order_number_format, data.getOrder_number()));
        postageView.setText(getContext().getString(R.string.order_post_age_format, data.getPostage()));
        totalPriceView.setText(getContext().getString(R.string.order_old_detail_price_format, data.getTotal_fee()));
        createTimeView.setText(getContext().getString(R.string.order_create_time_format, data.getCreate_time()));
    }

}
