/*
 * Binds the footer row of a buyer's order list. bindData reads one MyOrderFooterModel and uses
 * requestType to choose between a refund-only layout and an order layout. It then fills totals,
 * postage, the two action buttons and, for requestType 0, the consignee address. bindData and
 * updateActionButtons set the button labels from the resolved status code, and handleAction later
 * maps the clicked label text back to one OrderActionListener call, so label choice and dispatch
 * must stay in step. formatDescription and its helpers build refund text with a countdown, and
 * hasProcessingGoods scans goods by process status; bindData calls neither.
 */
package com.ixrilia.hs.ui.order.buyer.me.footer;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.ixrilia.hs.ui.order.buyer.me.MyOrderListModel;
import com.ixrilia.hs.ui.order.buyer.me.OrderItemBuilder;
import com.ixrilia.hs.ui.order.buyer.me.model.MyOrderFooterModel;
import com.ixrilia.hs.ui.order.common.AddressInfoView;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.TimeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class MyOrderFooterDelegate implements ItemDelegate<MyOrderFooterModel> {

    /**
     * Receives every button action; handleAction calls it without a null check, so it must be set
     * before any button is clicked.
     */
    private OrderActionListener listener;
    /**
     * Handed to the address view only when requestType is 0.
     */
    private AddressInfoView.OnContactListener callPhoneListener;

    public MyOrderFooterDelegate(AddressInfoView.OnContactListener callPhoneListener, OrderActionListener listener) {
        this.listener = listener;
        this.callPhoneListener = callPhoneListener;
    }

    @Override
    public int getLayoutId() {
        // Every view id that bindData looks up must exist in this layout.
        return R.layout.template_item_my_order_footer;
    }

    @Override
    public void bindData(final Context mContext, CommonViewHolder holder, final int position, List<MyOrderFooterModel> list) {
        final MyOrderFooterModel model = list.get(position);
        TextView tvTotalCount = holder.getView(R.id.tv_total_count);
        TextView tvTotalPrice = holder.getView(R.id.tv_total_price);
        TextView tvPostage = holder.getView(R.id.tv_postage);
        TextView tvProductRefundStatus = holder.getView(R.id.tv_refund_status);
        AddressInfoView addressInfoView = holder.getView(R.id.address_info_view);
        View addressTopLine = holder.getView(R.id.address_top_line);
        View logisticsLayout = holder.getView(R.id.logistics_layout);
        CustomTextView leftBtn = holder.getView(R.id.tv_look_logistics);
        CustomTextView rightBtn = holder.getView(R.id.tv_confirm);
        // Rows are recycled, so the logistics layout is made visible again on each bind;
        // updateActionButtons hides it for status codes it does not handle.
        logisticsLayout.setVisibility(View.VISIBLE);

        // Both buttons get a fresh visibility on each bind for the same reason; later branches may
        // hide the right one again.
        if (model.isShowLogistics()) {
            leftBtn.setVisibility(View.GONE);
            rightBtn.setVisibility(View.GONE);
        } else {
            leftBtn.setVisibility(View.VISIBLE);
            rightBtn.setVisibility(View.VISIBLE);
        }
        // Folds four model fields into the single code that updateActionButtons switches on.
        int model_status = OrderItemBuilder.resolveStatusCode(model.getIsOld(), model.getOrderStatus(), model.getRefund_status(), model.getProcess_status());

        if (model.getRequestType() == 5) {//仅退款详情
            // Refund-only rows show the refund status text and hide count, postage and total.
            setViewsVisibility(tvProductRefundStatus, tvTotalCount, tvPostage, tvTotalPrice, View.VISIBLE, View.GONE);
            tvProductRefundStatus.setText(model.getRefund_status_desc());
            rightBtn.setVisibility(View.GONE);
            // The look_detail label makes handleAction route a click to lookRefundDetail, since
            // requestType is 5 here.
            leftBtn.setText(R.string.look_detail);
        } else {//订单详情
            // requestType 8 hides the product count layout; every other value shows it.
            holder.setVisibilityOf(R.id.tv_product_count_layout, model.getRequestType() == 8 ? View.GONE : View.VISIBLE);
            updateActionButtons(mContext, logisticsLayout, leftBtn, rightBtn, model_status, model.isContainerRefund());

            // Order rows invert the refund-only visibility: refund status hidden, count, postage
            // and total shown.
            setViewsVisibility(tvProductRefundStatus, tvTotalCount, tvPostage, tvTotalPrice, View.GONE, View.VISIBLE);
            tvTotalCount.setText(mContext.getString(R.string.order_total_count_format, model.getCounts()));
            tvPostage.setVisibility(View.GONE);
            // A coupon_fee of 0 uses the plain postage format; any other value uses the discount
            // format with both postage and coupon fee.
            if (model.getCoupon_fee() == 0) {
                tvPostage.setText(mContext.getString(R.string.order_postage_format, model.getPostage()));
            } else {
                tvPostage.setText(mContext.getString(R.string.order_postage_discount_format, model.getPostage(), model.getCoupon_fee()));
            }

            setTotalPrice(mContext, tvTotalPrice, model.getTotal_fee());
        }
        // Listeners are replaced on each bind so a recycled row captures this bind's position and
        // model; both buttons share handleAction, which decides by label.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                handleAction((TextView) v, position, model);
                // The analytics call records the click after handleAction has run.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                handleAction((TextView) v, position, model);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Only requestType 0 shows the address block, with copy and contact controls and no
        // address icon; other types hide it along with its top line.
        if (model.getRequestType() == 0) {
            addressInfoView.setVisibility(View.VISIBLE);
            addressInfoView.setCopyWithContactVisibility(View.VISIBLE);
            addressTopLine.setVisibility(View.VISIBLE);
            addressInfoView.setAddressIconVisibility(View.GONE);
            addressInfoView.setCallPhoneListener(callPhoneListener);
            addressInfoView.setAddressInfo(model.getConsignee_name(), model.getProvince(), model.getCity(), model.getDistrict(), model.getDetail(), model.getPhone());
        } else {
            addressInfoView.setVisibility(View.GONE);
            addressTopLine.setVisibility(View.GONE);
        }
    }

    /**
     * Writes refund text into tvLeft, and an empty reason or balance clears it. Stage 1 adds a
     * countdown of countDown days measured from the server time string current, falling back to
     * plain text when current is empty; any other stage gets plain text.
     */
    public void formatDescription(Context mContext, int countDown, int stage, String reason, String balance, String current, TextView tvLeft) {
        if (TextUtils.isEmpty(reason) || TextUtils.isEmpty(balance)) {
            tvLeft.setText("");
            return;
        }
        if (stage == 1) {
            if (TextUtils.isEmpty(current)) {
                formatOnlyRefund(mContext, reason, balance, tvLeft);
                return;
            }
            Date now;
            try {
                now = TimeUtils.parseDateTime(current);
                Log.i("mira", "formatDescription serverTime " + now.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
                now = new Date();
                now.setTime(System.currentTimeMillis());
                Log.i("mira", "formatDescription ParseException " + now.getTime());
            }
            long currentTime = System.currentTimeMillis();
            long end = now.getTime();
            // Elapsed milliseconds since the server timestamp, measured with the device clock.
            long countDownTime = currentTime - end;
            Log.i("mira", "formatDescription current " + countDownTime);
            // A negative elapsed time, meaning the server time is ahead of the device clock, shows
            // the timeout text instead of a remaining time, as does an elapsed time past the
            // window. If parsing fails, now falls back to
            // device time, elapsed is about 0, and the full countDown days are shown.
            long remainingTime = countDown * 24L * 60 * 60 * 1000 - countDownTime;
            // Example: countDown 3 gives 3 * 86,400,000 = 259,200,000 ms; with 3,600,000 ms
            // elapsed, 255,600,000 ms remain and are formatted. The 24L literal keeps the product
            // in long arithmetic.
            String formatCountDownTime = countDownTime >= 0 && remainingTime >= 0 ? TimeUtils.formatRemainingNumeric(remainingTime)
                    : mContext.getString(R.string.timeout);
            formatOnlyRefundTime(mContext, reason, balance, formatCountDownTime, tvLeft);
        } else {
            formatOnlyRefund(mContext, reason, balance, tvLeft);
        }
    }

    /**
     * Plain refund text from reason and balance, with no countdown.
     */
    public void formatOnlyRefund(Context mContext, String reason, String balance, TextView tvLeft) {
        tvLeft.setText(mContext.getString(R.string.only_refund_format, reason, balance));
    }

    /**
     * Same text with the formatted countdown string as third argument.
     */
    public void formatOnlyRefundTime(Context mContext, String reason, String balance, String countDown, TextView tvLeft) {
        tvLeft.setText(mContext.getString(R.string.only_refund_time_format, reason, balance, countDown));
    }


    /**
     * Returns true at the first goods entry whose process_status is 25 or 26. An empty list
     * returns false, and a null list throws a NullPointerException from the loop.
     */
    public boolean hasProcessingGoods(List<MyOrderListModel.OrdersBean.GoodsBean> list) {
        for (MyOrderListModel.OrdersBean.GoodsBean goods : list) {
            if (goods.getProcess_status() == 25 || goods.getProcess_status() == 26)
                return true;
        }
        return false;
    }

    /**
     * The first visibility goes to the refund status view and the second to count, postage and
     * total, so callers pass opposite values to switch between the two layouts.
     */
    public void setViewsVisibility(TextView tvProductRefundStatus, TextView tvTotalCount, TextView tvPostage, TextView tvTotalPrice, int status, int second) {
        tvProductRefundStatus.setVisibility(status);
        tvTotalCount.setVisibility(second);
        tvPostage.setVisibility(second);
        tvTotalPrice.setVisibility(second);
    }

    /**
     * Sets button labels for the resolved status code; handleAction compares against these labels,
     * so each label here needs a matching branch there.
     */
    public void updateActionButtons(Context mContext, View logisticsLayout, CustomTextView left, CustomTextView right, int model_status, boolean isContainerRefund) {
        int blackColor = mContext.getResources().getColor(R.color.color_151515);
        int whiteColor = mContext.getResources().getColor(R.color.white);
        // Resets the right button to a white fill, a 1dp light stroke and dark text on every call
        // so a recycled row does not keep earlier styling.
        right.setSolidColor(0XFFFFFFFF);
        right.setStrokeColorAndWidth(DensityUtil.dp2px(1.0F), R.color.color_f0f0f0);
        right.setTextColor(blackColor);
        if (model_status == -1) {//修改运费
            left.setText(R.string.modify_post_age);
            right.setVisibility(View.GONE);
        } else if (model_status == 1) {//待收货
            // Status 1 leaves the right button's visibility as bindData set it.
            left.setText(R.string.look_logistics);
            right.setText(R.string.modify_logistics);
        } else if (model_status == 0) {//待发货，或者可加快发货
            // At status 0 an order that contains a refund hides the right button.
            if (isContainerRefund) {
                right.setVisibility(View.GONE);
            } else {
                right.setVisibility(View.VISIBLE);
            }
            right.setText(R.string.faster_store);
            left.setText(R.string.look_order);
        } else if (model_status == 2) {//交易完成
            right.setVisibility(View.GONE);
            left.setText(R.string.look_logistics);
        } else if (model_status == 33) {//无效订单
            right.setVisibility(View.GONE);
            left.setText(R.string.delete_order);
        } else if (model_status == 100) {
            right.setVisibility(View.GONE);
            left.setText(R.string.look_order);
        } else {
            // Any other code hides the whole button layout; bindData shows it again on the next
            // bind.
            logisticsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches by the button's current text, not by which view was clicked. The trimmed label is
     * compared with each action string in turn, and the first match calls the listener. A label
     * that matches none does nothing, and two action strings with the same text would always take
     * the earlier branch.
     */
    public void handleAction(TextView textView, int position, MyOrderFooterModel model) {
        String action = textView.getText().toString().trim();
        Resources res = textView.getResources();
        if (res.getString(R.string.modify_post_age).equals(action)) {
            listener.modifyPostage(model.getOrder_number(), model.getPostage(), position);
        } else if (res.getString(R.string.look_logistics).equals(action)) {
            listener.lookLogistics(model.getOrder_number(), model.getPhone(), model.getSellerName(), model.getUserId());
        } else if (res.getString(R.string.modify_logistics).equals(action)) {
            listener.modifyLogistics(model.getOrder_number(), model.getOrderId(), position);
        } else if (res.getString(R.string.faster_store).equals(action)) {
            listener.fasterStore(model, position);
        } else if (res.getString(R.string.look_order).equals(action)) {
            listener.lookOrder(model.getOrderId());
        } else if (res.getString(R.string.delete_order).equals(action)) {
            listener.deleteOrder(model.getOrderId(), model.getOrder_number());
        } else if (res.getString(R.string.look_detail).equals(action)) {
            // The look_detail label goes to lookRefundDetail for requestType 5 and to lookDetail,
            // with only the order number, for any other type.
            if (model.getRequestType() == 5) {
                listener.lookRefundDetail(model.getOrder_number(), model.getOrderId(), model.getIsOld(), model.getPostage());
            } else {
                listener.lookDetail(model.getOrder_number());
            }
        }
    }

    public void setTotalPrice(Context context, TextView tvMoneyCount, int total_fee) {
        String total = String.valueOf(total_fee);
        String text = context.getString(R.string.order_total_price_format, total_fee);
        // Assumes the formatted number ends the text. Example: total_fee 1234 in a 10-character
        // text gives start 6, so the span runs from 4 to 10, covering the number and the two
        // characters before it.
        int formatStartIndex = text.length() - total.length();
        Spannable spanText = new SpannableString(text);
        spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_151515)), formatStartIndex - 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMoneyCount.setText(spanText);
    }

    /**
     * Implemented by the delegate's owner and passed to the constructor; handleAction picks one
     * method per click.
     */
    public interface OrderActionListener {

        void cancelOrder(long orderId);

        void modifyPostage(String orderNumber, int postage, int position);

        void lookLogistics(String orderNumber, String phone, String sellerName, int userId);

        void lookDetail(String orderNumber);

        void lookRefundDetail(String orderNumber, long refundId, int isOldOrder, int postage);

        void refundOrdersAction(long orderId);

        void modifyLogistics(String orderNumber, long orderId, int position);

        void fasterStore(MyOrderFooterModel model, int position);

        void lookOrder(long orderId);

        void deleteOrder(long orderId, String orderNumber);

    }

}
