/*
 * Binds one goods row of an order list: title, style, count, price, thumbnail, expected delivery
 * date and a per-goods status label. Tapping the row either posts an OrderContactEvent on EventBus
 * for request type 11 or opens an order detail screen; tapping the status label opens a refund
 * detail screen; and for request types 4 and 8 a show-order button opens the buyer show publishing
 * page. Detail and refund targets are chosen from resolveStatusCode on the parent order's fields,
 * where code 100 leads to the older order and refund screens.
 */
package com.ixrilia.hs.ui.order.buyer.me.footer;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.ixrilia.hs.ui.order.buyer.detail.old.refund.OldOrderRefundDetailActivity;
import com.ixrilia.hs.ui.order.buyer.me.OrderContactEvent;
import com.ixrilia.hs.ui.order.buyer.me.OrderItemBuilder;
import com.ixrilia.hs.ui.order.buyer.me.model.MyOrderGoodsModel;
import com.ixrilia.hs.ui.order.buyer.refund.detail.OrderRefundDetailActivity;
import com.ixrilia.hs.ui.order.seller.detail.old.NewOldSellerOrderDetailActivity;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MyOrderGoodsItem implements ItemDelegate<MyOrderGoodsModel> {

    /**
     * Glide request manager supplied by the owner, so thumbnail loads follow that owner's
     * lifecycle.
     */
    private RequestManager requestManager;

    public MyOrderGoodsItem(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public void bindData(Context context, CommonViewHolder holder, int position, List<MyOrderGoodsModel> data) {
        MyOrderGoodsModel model = data.get(position);
        View tvGoShowOrder = holder.getView(R.id.tv_go_show_order);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvStyle = (TextView) holder.getView(R.id.tv_product_style);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_product_price);
        TextView tvCount = (TextView) holder.getView(R.id.tv_product_count);
        TextView tvState = (TextView) holder.getView(R.id.tv_product_state);
        ImageView productIcon = (ImageView) holder.getView(R.id.product_icon);
        LinearLayout deliveryTimeLayout = (LinearLayout) holder.getView(R.id.delivery_time_layout);
        TextView tvDeliveryTime = (TextView) holder.getView(R.id.tv_delivery_time);
        // The show-order button appears only for a buyer in request type 4 or 8 whose goods has
        // process status 2; every other case hides it so a reused holder does not keep it from an
        // earlier row.
        if ((model.getRequestType() == 8
                || model.getRequestType() == 4) && !model.isSeller()) {
            if (2 ==
                    model.getProcess_status()) {
                tvGoShowOrder.setVisibility(View.VISIBLE);
            }else{
                tvGoShowOrder.setVisibility(View.GONE);
            }
        } else {
            tvGoShowOrder.setVisibility(View.GONE);
        }
        tvTitle.setText(model.getObject_title());
        tvCount.setText(context.getResources().getString(R.string.count_format, model.getCounts()));
        String goodsTypeDesc = model.getGoods_type_desc();
        tvStyle.setText(goodsTypeDesc);

        String dollar = context.getString(R.string.dollars_format, model.getPrice());
        tvPrice.setText(dollar);

        ImageLoader.getInstance().loadImage320Placeholder(requestManager, productIcon, model.getImage());

        bindDeliveryTime(model, deliveryTimeLayout, tvDeliveryTime);
        bindStatus(model, tvState);

        holder.getRootView().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Request type 11 rows post a contact event with order number, nickname
                        // and owner uid instead of opening a detail screen.
                        if(model.getRequestType() == 11){
                            EventBus.getDefault().post(new OrderContactEvent(model.getOrder_number(),model.getUser_nicename(),model.getObject_owner_uid()));
                        }else  {
                            openOrderDetail(context, model);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
        // A tap on the status label opens refund details; the view is passed along only for click
        // tracking.
        tvState.setOnClickListener(v -> onRefundClick(context,model,v));

        // The click listener is set only for types 4 and 8, the only types in which the button can
        // be visible.
        if((model.getRequestType() == 8
                || model.getRequestType() == 4)){
            tvGoShowOrder.setOnClickListener(view -> {
                IntentLauncher.openPublishBuyerShow(context, (int) model.getGoodsId());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    @SensorsDataInstrumented
    private void onRefundClick(Context context,MyOrderGoodsModel model, View view){
        openRefundDetail(context, model);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Returns without opening anything while isResaleProcessing reports true. Status 100 with
     * oldRefund 1 opens the old refund screen keyed by child order number, adding postage only
     * when that child order is the last goods of the order; status 100 otherwise opens the newer
     * refund screen with is_old set. Any other status opens a screen only when refundId is
     * positive.
     */
    public void openRefundDetail(Context context,MyOrderGoodsModel model) {

        if (OrderItemBuilder.isResaleProcessing(model.getOldRefundStatus(), model.getRefund_status())) {

            return;
        }

        int statusCode = OrderItemBuilder.resolveStatusCode(model.getIsOld(),
                model.getBigOrderStatus(),model.getBigRefund_status(),
                model.getBigOrderProcessStatus());
        Intent intent = new Intent();
        if (statusCode == 100) {             //大订单的退款
            if (model.getOldRefund() == 1) {             //老的退款订单
                intent.setClass(context, OldOrderRefundDetailActivity.class);
                intent.putExtra("order_code", model.getChildOrderNumber());
                intent.putExtra("isSeller", model.isSeller());
                boolean isLastRefund = OrderItemBuilder
                        .isLastGoodsOfOrder(model.getChildOrderNumber(), model.getGoods());
                if (isLastRefund) {
                    intent.putExtra("postage", model.getPostAge());
                }
            } else {             //新的退款订单
                intent.setClass(context, OrderRefundDetailActivity.class);
                intent.putExtra("order_code", model.getRefundId());
                intent.putExtra("is_old", true);
                intent.putExtra("id", model.getId());
            }
            context.startActivity(intent);
        } else {          //新订单的退款
            // A refund id of zero or less means there is no refund record to show, so nothing is
            // started.
            if (model.getRefundId() > 0) {
                intent.setClass(context, OrderRefundDetailActivity.class);
                intent.putExtra("order_code", model.getRefundId());
                intent.putExtra("id", model.getId());
                context.startActivity(intent);
            }
        }

    }

    /**
     * Request type 5 is checked first and always opens refund detail, whatever the status code;
     * after that, status 100 picks the old seller or buyer detail by order number and any other
     * status picks the new ones by id.
     */
    public void openOrderDetail(Context context,MyOrderGoodsModel model) {

        int statusCode = OrderItemBuilder.resolveStatusCode(model.getIsOld(),
                model.getBigOrderStatus(),model.getBigRefund_status(),
                model.getBigOrderProcessStatus());
        if (model.getRequestType() == 5) {
            IntentLauncher.openRefundDetail(context, model.getOrder_number(), model.isSeller(), model.getId(), model.getIsOld(), model.getPostAge());
        } else if (statusCode == 100) {//老的大订单
            if (model.isSeller()) {
                //老的卖家订单详情
                Intent intentSellerOrderDetail = new Intent(context, NewOldSellerOrderDetailActivity.class);
                intentSellerOrderDetail.putExtra("order_code", model.getOrder_number());
                context.startActivity(intentSellerOrderDetail);
            } else {
                //老的买家订单详情
                IntentLauncher.openOldOrderDetail(context, model.getOrder_number(), model.getBigOrderProcessStatus());
            }
        } else {
            if (model.isSeller()) {
                //新的卖家订单详情
                IntentLauncher.openSellerOrderDetail(context,  model.getId());
            } else {
                //新的买家订单详情
                IntentLauncher.openOrderDetail(context, model.getId());
            }
        }
    }

    /**
     * The layout starts hidden on every bind. Request type 5 or an empty date only resets the
     * width to WRAP_CONTENT, and the date is shown only for status 0 or -1.
     */
    public void bindDeliveryTime(MyOrderGoodsModel model, LinearLayout deliveryTimeLayout, TextView tvDeliveryTime){
        deliveryTimeLayout.setVisibility(View.GONE);
        if(model.getRequestType() == 5 || TextUtils.isEmpty(model.getEstimated_delivery_date())){
            deliveryTimeLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            return;
        }
        int statusCode = OrderItemBuilder.resolveStatusCode(model.getIsOld(),
                model.getBigOrderStatus(), model.getBigRefund_status(),
                model.getBigOrderProcessStatus());
        if (statusCode == 0||statusCode == -1) {//待发货状态
            tvDeliveryTime.setText(model.getEstimated_delivery_date());
            deliveryTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The status text comes from OrderItemBuilder; when it maps to R.string.empty the label is
     * hidden rather than shown blank.
     */
    public void bindStatus(MyOrderGoodsModel model, TextView tvState) {
        tvState.setVisibility(View.VISIBLE);
        int statusTextRes = OrderItemBuilder.getGoodsStatusTextRes(
                model.getOldRefundStatus(), model.getRefund_status(), model.getProcess_status());
        tvState.setText(statusTextRes);
        if(statusTextRes == R.string.empty ){
            tvState.setVisibility(View.GONE);
        }else{
            tvState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.template_item_my_order_goods;
    }
}
