/*
 * BaseListAdapter calls convert once for each shown position, with the row's views wrapped in a
 * ViewHelper for the layout id passed to the constructor.
 */
package com.ixrilia.hs.ui.order.seller.detail.old.shipments;

import android.content.Context;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.order.buyer.me.MyOrderListModel;

import java.util.List;

/**
 * Rows of the old seller order list: one order per row, with its title, count and first goods
 * picture.
 */
public class OrderListAdapter extends BaseListAdapter<MyOrderListModel.OrdersBean> {

    public OrderListAdapter(Context context, List<MyOrderListModel.OrdersBean> items, int resId) {
        super(context, items, resId);
    }

    @Override
    public void convert(ViewHelper helper, MyOrderListModel.OrdersBean item, int position) {
        helper.setText(R.id.tv_title, item.getObject_title());
        // The count is prefixed with "x", so a count of 3 shows as "x3".
        helper.setText(R.id.tv_product_count, "x" + item.getCounts());
        helper.setText(R.id.tv_product_state, item.getGoods_type_desc());
        // The picture is set only when the order has at least one goods entry. With a null or
        // empty list, loadUrlIfNotEmpty is not called and the picture view is left as it is.
        if (item.getGoods() != null && !item.getGoods().isEmpty()) {
            helper.loadUrlIfNotEmpty(context, R.id.product_icon, item.getGoods().get(0).getImage());
        }
    }
}
