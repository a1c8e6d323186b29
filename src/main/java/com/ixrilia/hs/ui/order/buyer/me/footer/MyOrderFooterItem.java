/*
 * Binds the footer row of one order in an order list: item count, postage, a styled total price
 * and a pair of action buttons whose labels follow a status code from
 * OrderItemBuilder.resolveStatusCode. Button clicks go through handleAction, which picks an
 * OrderActionListener callback by comparing the button's visible text with string resources, so
 * the labels chosen in updateActionButtons decide which callback runs. Request type 5 switches the
 * row to a refund layout with a single look_detail button, and request type 11 hides the button
 * area. The other public helpers format refund countdown text and pick one process status from a
 * goods list.
 */
package com.ixrilia.hs.ui.order.buyer.me.footer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.ixrilia.hs.ui.order.buyer.me.MyOrderListModel;
import com.ixrilia.hs.ui.order.buyer.me.OrderItemBuilder;
import com.ixrilia.hs.ui.order.buyer.me.model.MyOrderFooterModel;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.TimeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyOrderFooterItem implements ItemDelegate<MyOrderFooterModel> {


    /**
     * Receives every button callback; handleAction returns without doing anything when it is null.
     */
    private OrderActionListener listener;
    /**
     * Fixed for the lifetime of this delegate, so every row it binds shows or hides the show-order
     * button the same way.
     */
    private boolean showShowOrder;

    public MyOrderFooterItem(OrderActionListener listener, boolean showShowOrder) {
        this.listener = listener;
        this.showShowOrder = showShowOrder;
    }

    @Override
    public void bindData(Context context, CommonViewHolder holder, int position, List<MyOrderFooterModel> data) {
        MyOrderFooterModel model = data.get(position);

        TextView tvTotalCount = (TextView) holder.getView(R.id.tv_total_count);
        TextView tvTotalPrice = (TextView) holder.getView(R.id.tv_total_price);
        TextView tvPostage = (TextView) holder.getView(R.id.tv_postage);
        TextView tvRefundStatus = (TextView) holder.getView(R.id.tv_refund_status);
        View logisticsLayout = holder.getView(R.id.logistics_layout);
        CustomTextView tvLookLogistics = (CustomTextView) holder.getView(R.id.tv_look_logistics);
        CustomTextView tvConfirm = (CustomTextView) holder.getView(R.id.tv_confirm);
        CustomTextView tvShowOrder = (CustomTextView) holder.getView(R.id.tv_show_order);
        View ivMore = holder.getView(R.id.iv_more);
        //订单是否当前业务是否展示晒单方案
        tvShowOrder.setVisibility(showShowOrder ? View.VISIBLE : View.GONE);
        // Holders are reused between rows, so the button area is first made visible again and the
        // branches below hide only what a given row does not need.
        logisticsLayout.setVisibility(View.VISIBLE);
        tvLookLogistics.setVisibility(View.VISIBLE);
        tvConfirm.setVisibility(View.VISIBLE);
        // Request type 5 shows only the refund status text and the left button relabelled
        // look_detail; handleAction then routes that label to openOldRefundDetail because it
        // checks request type 5 before the status code.
        if(model.getRequestType()==5){
            tvRefundStatus.setVisibility(View.VISIBLE);
            tvTotalCount.setVisibility(View.GONE);
            tvPostage.setVisibility(View.GONE);
            tvTotalPrice.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            tvLookLogistics.setText(R.string.look_detail);
            tvRefundStatus.setText(model.getRefund_status_desc());
        }else {
            // Status -1 is the pending-payment case in updateActionButtons: the more icon, whose
            // click cancels the order, replaces the left button, which updateActionButtons still
            // relabels cancel_order.
            int statusCode = OrderItemBuilder.resolveStatusCode(
                    model.getIsOld(), model.getOrderStatus(), model.getRefund_status(), model.getProcess_status());
            if (statusCode == -1) {
                ivMore.setVisibility(View.VISIBLE);
                tvLookLogistics.setVisibility(View.GONE);
            } else {
                ivMore.setVisibility(View.GONE);
                tvLookLogistics.setVisibility(View.VISIBLE);
            }

            // The labels written here must match the strings that handleAction compares against,
            // or a tap on the button does nothing.
            updateActionButtons(context, logisticsLayout, tvLookLogistics, tvConfirm, tvShowOrder, statusCode);

            // This check runs after updateActionButtons, so the visibility set here for the button
            // area is the one the row keeps.
            if (model.getRequestType() == 11) {
                logisticsLayout.setVisibility(View.GONE);
            } else {
                logisticsLayout.setVisibility(View.VISIBLE);
            }
            tvTotalCount.setText(context.getString(R.string.order_total_count_format, model.getCounts()));
            // A coupon fee of zero uses the plain postage format; any other value uses the
            // discount format, which takes both postage and coupon fee.
            if (model.getCoupon_fee() == 0) {
                tvPostage.setText(context.getString(R.string.order_postage_format, model.getPostage()));
            } else {
                tvPostage.setText(context.getString(R.string.order_postage_discount_format,
                        model.getPostage(), model.getCoupon_fee()));
            }
            tvTotalCount.setVisibility(View.VISIBLE);
            tvTotalPrice.setVisibility(View.VISIBLE);
            tvRefundStatus.setVisibility(View.GONE);
            tvPostage.setVisibility(View.GONE);
            // Total price is styled separately so its trailing number can get its own size, colour
            // and weight.
            setTotalPriceText(context, tvTotalPrice, model.getTotal_fee());
        }


        // The more icon calls cancelOrder directly instead of going through handleAction, so it
        // does not depend on any label text.
        ivMore.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        listener.cancelOrder(view, model.getOrderId(), model.getOrder_number());
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

        // Like the two buttons below, the show-order button is dispatched by its current text, so
        // it only triggers a callback if its label equals one of the strings handleAction knows.
        tvShowOrder.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        handleAction((TextView) view, model);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
        tvLookLogistics.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        handleAction((TextView) view, model);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
        tvConfirm.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        handleAction((TextView) view, model);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
    }


    /**
     * Dispatches a button tap by its trimmed label: the label is compared with each string
     * resource in turn, the first match calls its listener method with fields from the model, and
     * a label that matches nothing does nothing. For example, a button showing look_logistics
     * calls lookLogistics with the order number, phone, seller name and user id.
     */
    public void handleAction(TextView buttonText, MyOrderFooterModel model) {
        if (listener == null) {
            return;
        }

        String buttonContent = buttonText.getText().toString().trim();
        Resources res = buttonText.getResources();
        if (res.getString(R.string.cancel_order).equals(buttonContent)) {
            listener.cancelOrder(buttonText, model.getOrderId(), model.getOrder_number());

        } else if (res.getString(R.string.prompt_payment).equals(buttonContent)) {
            listener.promptPayment(model.getOrder_number(), model.getTotal_fee());
        } else if (res.getString(R.string.look_logistics).equals(buttonContent)) {//查看物流

            listener.lookLogistics(model.getOrder_number(), model.getPhone(), model.getSellerName(), model.getUserId());
        } else if (res.getString(R.string.confirm_store).equals(buttonContent)) {//确认收货
            listener.confirmReceipt(model.getOrder_number(), model.getOrderId());
        } else if (res.getString(R.string.remind_the_delivery).equals(buttonContent)) { //提醒发货
            listener.remindDelivery(model.getOrderId());
        } else if (res.getString(R.string.delete_order).equals(buttonContent)) {//订单删除
            listener.deleteOrder(model.getOrder_number(), model.getOrderId());
        } else if (res.getString(R.string.look_detail).equals(buttonContent)) {          //查看详情

            // The status is recomputed from the model at tap time, not taken from the value used
            // when the row was bound.
            int statusCode = OrderItemBuilder.resolveStatusCode(model.getIsOld(),
                    model.getOrderStatus(), model.getRefund_status(), model.getProcess_status());


            // Request type 5 wins over the status code, so a refund row opens the old refund
            // detail even if its status resolves to 100.
            if (model.getRequestType() == 5) {
                listener.openOldRefundDetail(model.getOrder_number(), model.getOrderId(),
                        model.getIsOld(), model.getPostage());
            } else if (statusCode == 100) {
                listener.openBigOrderDetail(model.getOrder_number(), model.getBigOrderProcessStatus());
            } else {
                listener.openOrderDetail(model.getOrderId());
            }
        } else if (res.getString(R.string.send_ke_fu).equals(buttonContent)) {          //发送客服
            listener.contactService(model);
        }
    }

    /**
     * Only refund type 1 with a non-empty begin date gets a time part; every other case falls back
     * to the plain refund text.
     */
    public void showRefundCountdown(Context context, int daysCount, int refundType, String moneyTotal,
                                    String moneyMax, String beginDate, TextView refundText) {
        if (refundType != 1) {
            showOnlyRefund(context, moneyTotal, moneyMax, refundText);
            return;
        }

        if (TextUtils.isEmpty(beginDate)) {
            showOnlyRefund(context, moneyTotal, moneyMax, refundText);
            return;
        }

        // Starting from the raw begin date means a ParseException leaves the unparsed date string
        // as the shown time text.
        String timeText = beginDate;
        try {
            Date beginTime = TimeUtils.parseDateTime(beginDate);
            long hasGoneByTime = System.currentTimeMillis() - beginTime.getTime();
            // Once the period has passed, the remaining time is negative and the timeout text is
            // shown.
            long remainingTime = daysCount * 24L * 60 * 60 * 1000 - hasGoneByTime;
            if (remainingTime >= 0) {
                timeText = TimeUtils.formatRemainingNumeric(remainingTime);
            } else {
                timeText = context.getString(R.string.timeout);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        showOnlyRefundWithTime(context, moneyTotal, moneyMax, timeText, refundText);
    }

    public void showOnlyRefund(Context context, String totalText, String moneyMax, TextView refundText) {
        refundText.setText(context.getString(R.string.only_refund_format, totalText, moneyMax));
    }

    public void showOnlyRefundWithTime(Context context, String totalText, String moneyMax, String date, TextView refundText) {
        refundText.setText(context.getString(R.string.only_refund_time_format, totalText, moneyMax, date));
    }

    /**
     * Returns the first status from the fixed priority order 25, 0, 1, 2, 26 that any goods item
     * has, or -1 for a null or empty list or when none of them appears. Example: goods with
     * statuses [2, 0, 7] give 0.
     */
    public int getPriorityProcessStatus(List<MyOrderListModel.OrdersBean.GoodsBean> goods) {
        int processStatus = -1;
        if (goods == null || goods.size() <= 0) {
            return processStatus;
        }

        List<Integer> processStatuses = new ArrayList<>();
        int size = goods.size();
        for (int i = 0; i < size; i++) {
            MyOrderListModel.OrdersBean.GoodsBean bean = goods.get(i);
            processStatuses.add(bean.getProcess_status());
        }
        if (processStatuses.contains(25)) {
            return 25;
        }
        if (processStatuses.contains(0)) {
            return 0;
        }
        if (processStatuses.contains(1)) {
            return 1;
        }
        if (processStatuses.contains(2)) {
            return 2;
        }
        if (processStatuses.contains(26)) {
            return 26;
        }


        return processStatus;
    }

    /**
     * Sets the left button (buttonText) and the right button (buttonAction) for a status code. The
     * -1 and 1 branches leave buttonAction's visibility untouched, relying on bindData having made
     * it visible; any unlisted code hides the whole button area.
     */
    public void updateActionButtons(Context context, View logisticsLayout, CustomTextView buttonText,
                                    CustomTextView buttonAction, CustomTextView buttonShowOrder, int statusCode) {
        int bodyTextColor = context.getResources().getColor(R.color.color_151515);
        int white = context.getResources().getColor(R.color.white);
        // The right button's style is reset first because only the -1 and 1 branches give it a
        // dark fill and white text, and a reused holder would otherwise keep that look.
        buttonAction.setSolidColor(Color.WHITE);//先恢复 底色
        buttonAction.setStrokeColorAndWidth(DensityUtil.dp2px(1.0F), R.color.color_f0f0f0);
        buttonAction.setTextColor(bodyTextColor);//默认设定文字颜色
        if (statusCode == -1) {      //待付款
            buttonText.setText(R.string.cancel_order);
            buttonAction.setText(R.string.prompt_payment);
            buttonAction.setSolidColor(bodyTextColor);
            buttonAction.setTextColor(white);
        } else if (statusCode == 1) {
            buttonText.setText(R.string.look_logistics);
            buttonAction.setText(R.string.confirm_store);
            buttonAction.setSolidColor(bodyTextColor);
            buttonAction.setTextColor(white);
        } else if (statusCode == 0) {
            buttonAction.setVisibility(View.GONE);
            buttonText.setText(R.string.remind_the_delivery);
        } else if (statusCode == 2) {
            buttonAction.setVisibility(View.VISIBLE);
            buttonAction.setText(R.string.delete_order);
            buttonText.setText(R.string.look_logistics);
        } else if (statusCode == 33) {
            buttonAction.setVisibility(View.GONE);
            buttonText.setText(R.string.delete_order);
        } else if (statusCode == 25
                || statusCode == 26
                || statusCode == 100
        ) {
            buttonAction.setVisibility(View.GONE);
            buttonText.setText(R.string.look_detail);
        } else {

            logisticsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The span starts two characters before the number's digits, so it expects the formatted price
     * to end with the number. Example: totalPrice 1280 in a 10-character text gives start 10 - 4 -
     * 2 = 4, so characters 4 to 9 become 15dp, bold and dark.
     */
    public void setTotalPriceText(Context context, TextView tvTotalPrice, int totalPrice) {
        String money = String.valueOf(totalPrice);
        String priceText = context.getString(R.string.order_total_price_format, totalPrice);
        int start = priceText.length() - money.length() - 2;

        Spannable sb = new SpannableString(priceText);
        // The second argument true makes 15 a dp size rather than pixels.
        sb.setSpan(new AbsoluteSizeSpan(15, true), start, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//文字大小
        sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_151515)), start, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //文字颜色
        sb.setSpan(new StyleSpan(Typeface.BOLD), start, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //文字样式

        tvTotalPrice.setText(sb);
    }

    @Override
    public int getLayoutId() {
        return R.layout.template_item_my_order_footer;
    }


    /**
     * 订单底部按钮的操作回调
     */
    public interface OrderActionListener {

        void openOrderDetail(long orderId);

        void deleteOrder(String orderCode, long id);

        void remindDelivery(long orderId);

        void cancelOrder(View buttonText, long id, String orderCode);

        void promptPayment(String orderCode, int totalPrice);

        void confirmReceipt(String orderCode, long orderId);

        /**
         * handleAction passes the model's phone, seller name and user id, in that order, into
         * these parameters.
         */
        void lookLogistics(String orderCode,String recipient, String recipientName, int sellerId);

        /**
         * 跳转到老订单详情
         *
         * @param orderCode        订单标号
         * @param process_status   订单状态
         */
        void openBigOrderDetail(String orderCode, int process_status);


        /**
         * 老的退款订单
         *
         * @param orderCode
         * @param orderId
         * @param isOld
         * @param postage
         */
        void openOldRefundDetail(String orderCode, long orderId, int isOld, int postage);

        void closeOrder(String id, long orderCode);

        void contactService(MyOrderFooterModel model);
    }
}
