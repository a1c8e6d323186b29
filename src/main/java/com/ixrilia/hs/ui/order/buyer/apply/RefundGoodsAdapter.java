/*
 * Binds each GoodsBean to an order-goods row: title, type text, price, count, cover image, a
 * status text, the row's checkbox and an optional estimated-delivery line. canSelect is shared
 * with the activity. The activity uses it to gate ticking, and bindView uses it to lay a white
 * mask over rows that cannot be chosen. The checkbox only mirrors the bean's checked flag. Changes
 * come from the activity, which then calls notifyDataSetChanged.
 */
package com.ixrilia.hs.ui.order.buyer.apply;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailModel;
import com.ixrilia.hs.ui.order.buyer.me.OrderItemBuilder;
import com.ixrilia.hs.util.image.ImageLoader;

import java.util.List;

public class RefundGoodsAdapter extends BaseListAdapter<OrderDetailModel.GoodsBean> {
    /**
     * Glide request manager from the hosting activity, used only to load the cover image.
     */
    private RequestManager requestManager;

    public RefundGoodsAdapter(Context context, List<OrderDetailModel.GoodsBean> items, int layoutId, RequestManager requestManager) {
        super(context, items, layoutId);
        this.requestManager = requestManager;
    }

    @Override
    public void bindView(ViewHelper helper, OrderDetailModel.GoodsBean item, int position) {
        helper.setText2(R.id.tv_title, item.getObject_title());
        helper.setText2(R.id.tv_product_style, item.getGoods_type_desc());
        helper.setText2(R.id.tv_product_price, context.getString(R.string.dollars_space_format, item.getPrice()));
        helper.setText2(R.id.tv_product_count, context.getString(R.string.count_format, item.getCounts()));

        TextView stateView = (TextView) helper.getViewById(R.id.tv_product_state);
        CheckBox checkBox = (CheckBox) helper.getViewById(R.id.checkbox);
        ImageView imageView = (ImageView) helper.getViewById(R.id.product_icon);

        ImageLoader.getInstance().loadImage320Placeholder(requestManager, imageView, item.getCover_fang());

        LinearLayout delivery_time_layout = (LinearLayout) helper.getViewById(R.id.delivery_time_layout);
        TextView tv_delivery_time = (TextView) helper.getViewById(R.id.tv_delivery_time);

        // The delivery line shows only when process_status is 0 and a date exists. Every other
        // case hides it, and each branch sets the visibility explicitly.
        if(item.getProcess_status()==0) {
            if (!TextUtils.isEmpty(item.getEstimated_delivery_date())) {
                delivery_time_layout.setVisibility(View.VISIBLE);
                tv_delivery_time.setText(item.getEstimated_delivery_date());
            } else {
                delivery_time_layout.setVisibility(View.GONE);
            }
        }else {
            delivery_time_layout.setVisibility(View.GONE);
        }

        stateView.setVisibility(View.VISIBLE);
        // Text is chosen from refund_status and process_status via OrderItemBuilder.
        stateView.setText(OrderItemBuilder.getGoodsStatusTextRes(0, item.getRefund_status(),item.getProcess_status()));
        checkBox.setChecked(item.isChecked());

        // Masked rows match exactly the rows the activity refuses to toggle.
        if (canSelect(item)) {
            helper.setBackgroundRes(R.id.masking_layout, R.color.transparent);
        } else {
            helper.setBackgroundRes(R.id.masking_layout, R.color.white_masking);
        }
    }

    //计算商品是否可选
    public boolean canSelect(OrderDetailModel.GoodsBean item) {
        // Any one of these rules makes a row unselectable: refund_status 1 or 3, is_refund_status
        // 1, a delivery date while process_status is 0, or old_refund 1. For example,
        // refund_status 2, is_refund_status 0, empty date and old_refund 0 returns true. The date
        // rule covers the same rows that show the delivery line in bindView.
        if (item.getRefund_status() == 1 || item.getRefund_status() == 3) {
            return false;
        }
        if (item.getIs_refund_status() == 1) {
            return false;
        }
        if(!TextUtils.isEmpty(item.getEstimated_delivery_date()) && item.getProcess_status()==0){
            return false;
        }
        if(item.getOld_refund()==1){
            return false;
        }

        return true;
    }
}
