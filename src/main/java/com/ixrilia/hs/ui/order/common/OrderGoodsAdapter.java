/*
 * Binds one goods entry of an order detail into a list row: title, type description, formatted
 * price and count, product image, an optional estimated delivery date, a status label and a check
 * state. BaseListAdapter supplies the row holder and the context, and bindView is called once per
 * visible position with the matching GoodsBean.
 */
package com.ixrilia.hs.ui.order.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailModel;
import com.ixrilia.hs.ui.order.buyer.me.OrderItemBuilder;
import com.ixrilia.hs.util.image.ImageLoader2;

import java.util.List;

/**
 * 订单详情列表的适配器
 *
 */
public class OrderGoodsAdapter extends BaseListAdapter<OrderDetailModel.GoodsBean> {

    /**
     * List加载数据
     *
     * @param context 上下文
     * @param list    你要加载的数据
     * @param layout  加载的布局文件
     */
    public OrderGoodsAdapter(Context context, List<OrderDetailModel.GoodsBean> list, int layout) {
        super(context, list, layout);
    }

    @Override
    public void bindView(ViewHelper holder, OrderDetailModel.GoodsBean goodsBean, int position) {
        holder.setText2(R.id.tv_title, goodsBean.getObject_title());
        holder.setText2(R.id.tv_product_style, goodsBean.getGoods_type_desc());
        // Price and count are not shown raw but passed into format string resources, so the
        // argument types must match the specifiers in dollars_space_format and count_format.
        holder.setText2(R.id.tv_product_price, context.getString(R.string.dollars_space_format,goodsBean.getPrice()));
        holder.setText2(R.id.tv_product_count, context.getString(R.string.count_format,goodsBean.getCounts()));
        TextView tvState = (TextView) holder.getViewById(R.id.tv_product_state);
        CheckBox checkbox = (CheckBox) holder.getViewById(R.id.checkbox);
        ImageView ivIcon = (ImageView) holder.getViewById(R.id.product_icon);
        // The image is loaded through loadIfAlive with the adapter's context; what counts as alive
        // is decided inside ImageLoader2.
        ImageLoader2.getInstance().loadIfAlive(context, ivIcon, goodsBean.getImage());
        LinearLayout deliveryLayout = (LinearLayout) holder.getViewById(R.id.delivery_time_layout);
        TextView deliveryTimeText = (TextView) holder.getViewById(R.id.tv_delivery_time);
        // Rows are recycled, so both branches set visibility: a null or empty date hides the whole
        // delivery row, otherwise the row is shown and filled.
        if (TextUtils.isEmpty(goodsBean.getEstimated_delivery_date())) {
            deliveryLayout.setVisibility(View.GONE);
        } else {
            deliveryLayout.setVisibility(View.VISIBLE);
            deliveryTimeText.setText(goodsBean.getEstimated_delivery_date());
        }
        // The status text is a string resource id chosen by OrderItemBuilder from the refund and
        // process status, with a fixed 0 as the first argument; it goes straight to setText.
        int tvRes = OrderItemBuilder.getGoodsStatusTextRes(0, goodsBean.getRefund_status(), goodsBean.getProcess_status());
        tvState.setVisibility(View.VISIBLE);
        tvState.setText(tvRes);
        // The check state is restored from the bean on each bind, so a recycled checkbox does not
        // keep another row's state.
        checkbox.setChecked(goodsBean.isChecked());
    }
}
