/*
 * Binds each goods line of an order detail list: title, style, unit price, quantity and image, an
 * estimated delivery date gated by the order type, and a refund state label. Clicking the label
 * forwards the goods' refund id to an optional CountdownListener. Clicking the row opens either
 * the equity cart or the product detail page. orderType is read at bind time and the listener at
 * click time, so setOrderType must be called before binding to take effect.
 */
package com.ixrilia.hs.ui.order.buyer.detail.news;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.product.EquityCartActivity;
import com.ixrilia.hs.ui.order.list.action.CountdownListener;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 描述：订单详情中商品列表的adapter
 *
 */

public class OrderDetailGoodsAdapter extends BaseListAdapter<OrderDetailModel.GoodsBean> {

  private CountdownListener refundListener;
  private RequestManager imageLoader;
  /**
   * Stays 0 unless setOrderType is called, and 0 is one of the values that show delivery dates.
   */
  private int orderType;

  /**
   * The Glide RequestManager is passed on to ImageLoader for every cover. orderType and the refund
   * listener are not set here.
   */
  public OrderDetailGoodsAdapter(Context context, List<OrderDetailModel.GoodsBean> datas, int layoutId, RequestManager imageLoader) {
    super(context, datas, layoutId);
    this.imageLoader = imageLoader;
  }

  @Override
  public void bindView(final ViewHelper helper, final OrderDetailModel.GoodsBean goods, int position) {
    helper.setText2(R.id.tv_title, goods.getObject_title());
    helper.setText2(R.id.tv_product_style, goods.getGoods_type_desc());
    helper.setText2(R.id.tv_product_price, context.getString(R.string.dollars_format, goods.getPrice()));
    helper.setText2(R.id.tv_product_count, context.getString(R.string.count_format, goods.getCounts()));
    ImageView imageView = (ImageView) helper.getViewById(R.id.product_icon);

    if (TextUtils.isEmpty(goods.getCover_fang())) {
      //没有方图时加载原图
      ImageLoader.getInstance().loadImage320Placeholder(imageLoader, imageView, goods.getImage());
    } else {
      ImageLoader.getInstance().loadImage320Placeholder(imageLoader, imageView, goods.getCover_fang());
    }

    //==============================显示商品列表的预计发货时间================================
    LinearLayout deliveryLayout = (LinearLayout) helper.getViewById(R.id.delivery_time_layout);

    // orderType 为 -1 或 0 时显示预计发货时间
    if ((orderType == -1 || orderType == 0)) {
      // Within those order types, the row appears only when the goods carry a non-empty estimated
      // date, and visibility is set in every branch.
      if (!TextUtils.isEmpty(goods.getEstimated_delivery_date())) {
        TextView deliveryTimeText = (TextView) helper.getViewById(R.id.tv_delivery_time);
        deliveryTimeText.setText(goods.getEstimated_delivery_date());
        deliveryLayout.setVisibility(View.VISIBLE);
      } else {
        deliveryLayout.setVisibility(View.GONE);
      }
    } else {
      deliveryLayout.setVisibility(View.GONE);
    }
    //==============================显示商品列表的预计发货时间================================

    TextView stateText = (TextView) helper.getViewById(R.id.tv_product_state);
    // Made visible first so that a status of 1, 2 or 3 shows its label. Any other status makes the
    // label INVISIBLE, which unlike GONE keeps its space in the row.
    stateText.setVisibility(View.VISIBLE);
    if (goods.getRefund_status() == 1) {
      stateText.setText(R.string.seller_tab_refunding);
    } else if (goods.getRefund_status() == 3) {
      stateText.setText(R.string.tangled_finish_order);
    } else if (goods.getRefund_status() == 2) {
      stateText.setText(R.string.refund_failed);
    } else {
      stateText.setVisibility(View.INVISIBLE);
    }
    // Attached whatever the status. An INVISIBLE label receives no clicks, so only labelled goods
    // reach the listener, which is checked for null at click time.
    stateText.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        if (refundListener != null) {
          refundListener.onRefundClick(goods.getRefund_id());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    helper.getItemView().setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        // Goods whose is_quanyi equals 1 open EquityCartActivity with their unit price as the
        // "price" extra. All other goods open the product detail page for object_id, with an empty
        // second argument.
        if (goods.getIs_quanyi() == 1) {
          Intent intent = new Intent(context, EquityCartActivity.class);
          intent.putExtra("price", goods.getPrice());
          context.startActivity(intent);
        } else {
          IntentLauncher.openProductDetailWithUrl(context, goods.getObject_id(), "");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  public int getOrderType() {
    return orderType;
  }

  public void setOrderType(int orderType) {
    this.orderType = orderType;
  }

  public void setRefundListener(CountdownListener refundListener) {
    this.refundListener = refundListener;
  }
}
