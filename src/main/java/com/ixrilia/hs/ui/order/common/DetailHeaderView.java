/*
 * Draws the status header of an order screen: a status line, an icon, and a secondary line used
 * for a countdown or a description. Each public setter picks the text, the icon and sometimes the
 * colors from a status code, and most of them pass through setStatusIcon. setStatusIcon decides
 * whether server text replaces the fixed string and whether the secondary line shows. Each call
 * changes only what its branch sets, so a code that no branch handles leaves the previous header
 * in place.
 */
package com.ixrilia.hs.ui.order.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.ghost.order.list.GhostOrderListModel;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailModel;
import com.ixrilia.hs.ui.order.buyer.me.OrderItemBuilder;
import com.ixrilia.hs.util.TimeUtils;

/**
 * 订单/订单详情 页面 头部View
 */

public class DetailHeaderView extends LinearLayout {
    /**
     * Secondary line; it shows only when a non-empty countdown or description is set.
     */
    private TextView countDownText;
    private TextView statusText;
    private ImageView statusIcon;

    public DetailHeaderView(Context context) {
        super(context);
        initViews();
    }

    public DetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void initViews() {
        inflate(getContext(), R.layout.common_order_detail_header, this);
        statusText = findViewById(R.id.tv_order_status);
        countDownText = findViewById(R.id.tv_count_down);
        statusIcon = findViewById(R.id.iv_status);
    }

    public void setBuyerOrSellerHeader(boolean isBuyer, OrderDetailModel model) {
        // The code is resolved from the order, refund and process status, with 0 as the first
        // argument. The branches below handle 0, 1, -1, 2 and 33.
        final int statusCode = OrderItemBuilder.resolveStatusCode(0, model.getOrder_status(), model.getRefund_status(), model.getProcess_status());
        // Colors are reset on every call before branching, so a red payment header or a grey
        // closed header from an earlier call does not stay when the status changes.
        setBackgroundColor(getResources().getColor(R.color.white));
        statusText.setTextColor(getResources().getColor(R.color.color_151515));
        countDownText.setTextColor(getResources().getColor(R.color.color_979797));
        if (statusCode == 0) {
            setStatusIcon(R.string.stay_seller_send_store, R.drawable.ic_order_detail_stay_send, null, model.getOrder_status_desc());
        } else if (statusCode == 1) {

            // Countdowns come in seconds as a long and are scaled by 1000. For example,
            // 3,000,000 s gives 3,000,000,000, which is beyond int range.
            String time = getResources().getString(R.string.order_auto_confirm_time_format, TimeUtils.formatRemainingChinese(model.getReceiving_count_down() * 1000));
            // Buyers get the fixed receive-goods text. For sellers a non-empty server description
            // replaces it, because setStatusIcon prefers desc.
            if (isBuyer) {
                setStatusIcon(R.string.stay_buyer_receiver_store, R.drawable.ic_order_detail_take_delivery, time, null);
            } else {
                setStatusIcon(R.string.stay_buyer_receiver_store, R.drawable.ic_order_detail_take_delivery, time, model.getOrder_status_desc());
            }
        } else if (statusCode == -1) {
            // Awaiting payment is the only branch with a red background and white text on both
            // lines.
            setBackgroundColor(getResources().getColor(R.color.color_F95653));
            final int color = getResources().getColor(R.color.white);
            statusText.setTextColor(color);
            countDownText.setTextColor(color);
            // Scaled by 1000 in the same way as the receiving countdown above.
            String time = getResources().getString(R.string.order_auto_close_format, TimeUtils.formatRemainingChinese(model.getPayment_count_down() * 1000));
            if (isBuyer) {
                setStatusIcon(R.string.stay_buyer_payment, R.drawable.ic_order_detail_stay_pay, time, null);
            } else {
                setStatusIcon(R.string.stay_buyer_payment, R.drawable.ic_order_detail_stay_pay, time, model.getOrder_status_desc());
            }
        } else if (statusCode == 2) {
            setStatusIcon(R.string.deal_success, R.drawable.ic_order_detail_complete, null, model.getOrder_status_desc());
        } else if (statusCode == 33) {
            // Grey background, while the text keeps the dark colors set at the top.
            setBackgroundColor(getResources().getColor(R.color.color_AEAEAE));
            setStatusIcon(R.string.deal_close, R.drawable.ic_order_detail_reject_refund_store, null, model.getOrder_status_desc());
        }
    }

    /**
     * Code -1 changes nothing. Otherwise text and icon are set directly, and the countdown shows
     * only for code 2 (receiving) or 5 (payment). Each count is formatted as given, without the
     * scaling used in setBuyerOrSellerHeader, so the caller must pass the unit
     * formatRemainingChinese expects.
     */
    public void setBuyerOrderDetail(int statusCode, int statusText, int statusIcon, long receivingCountDown, long paymentCountDown) {
        if (statusCode != -1) {
            this.statusText.setText(getContext().getString(statusText));
            this.statusIcon.setBackgroundResource(statusIcon);
            this.countDownText.setVisibility(View.VISIBLE);
            if (statusCode == 2) {
                //需要显示倒计时，确认收货
                this.countDownText.setText(TimeUtils.formatRemainingChinese(receivingCountDown));
            } else if (statusCode == 5) {
                //需要显示倒计时支付
                this.countDownText.setText(TimeUtils.formatRemainingChinese(paymentCountDown));
            } else {
                this.countDownText.setVisibility(View.GONE);
            }
        }

    }

    public void setCountDown(String countDown) {
        countDownText.setText(countDown);
    }

    public void setCountDownVisbilty(int visbilty) {
        countDownText.setVisibility(visbilty);
    }

    public void setHeaderInfo(String status, String desc, int iconRes) {
        // All three parts are hidden first, and each shows only if this call supplies it. An empty
        // status or desc, or an icon id of 0 or less, leaves that part hidden; for example
        // setHeaderInfo("Closed", null, 0) shows just the status line.
        statusText.setVisibility(GONE);
        countDownText.setVisibility(GONE);
        statusIcon.setVisibility(GONE);
        if (!TextUtils.isEmpty(status)) {
            statusText.setText(status);
            statusText.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(desc)) {
            countDownText.setText(desc);
            countDownText.setVisibility(VISIBLE);
        }

        if (iconRes > 0) {
            statusIcon.setBackgroundResource(iconRes);
            statusIcon.setVisibility(VISIBLE);
        }
    }


    public void setOldOrHeader(boolean isBuyer, OrderDetailModel model) {
        // The text comes from the same process status as the icon. The secondary line is always
        // hidden here because no countdown or desc is passed. Statuses other than 0, 1, 2, 25, 26,
        // 30, 31 and 33 leave the header unchanged.
        final int processStatus = OrderItemBuilder.getPriorityProcessStatusWithResale(model);
        int statusText = OrderItemBuilder.getProcessStatusTextRes(processStatus);
        if (processStatus == 0) {
            setStatusIcon(statusText, R.drawable.ic_order_detail_stay_send, null, null);
        } else if (processStatus == 1) {
            setStatusIcon(statusText, R.drawable.ic_order_detail_take_delivery, null, null);
        } else if (processStatus == 30) {
            setStatusIcon(statusText, R.drawable.ic_order_detail_complete, null, null);
        } else if (processStatus == 31) {
            // An icon id of 0 clears the icon's background, so status 31 shows text only.
            setStatusIcon(statusText, 0, null, null);
        } else if (processStatus == 2) {
            setStatusIcon(statusText, R.drawable.ic_order_detail_complete, null, null);
        } else if (processStatus == 25) {
            setStatusIcon(statusText, R.drawable.ic_order_detail_refund_failed, null, null);
        } else if (processStatus == 26) {
            setStatusIcon(statusText, R.drawable.ic_order_detail_complete, null, null);
        } else if (processStatus == 33) {
            setStatusIcon(statusText, R.drawable.ic_order_detail_reject_refund_store, null, null);
        }
    }

    public void setOrderStatus(String textStr) {
        statusText.setText(textStr);
    }

    /**
     * Uses the same seller codes as setBuyerOrSellerHeader, but sets no colors and no server text.
     * Code 1 here shows the accept-order text with the receiving countdown, formatted as given.
     */
    public void setSellerOrderDetail(int statusCode, long receivingCountDown, long paymentCountDown) {
        if (statusCode == 0) {
            setStatusIcon(R.string.stay_seller_send_store, R.drawable.ic_order_detail_stay_send, null, null);
        } else if (statusCode == 1) {
            //需要显示倒计时，接单
            setStatusIcon(R.string.stay_accept_order, R.drawable.ic_order_detail_take_delivery, TimeUtils.formatRemainingChinese(receivingCountDown), null);
        } else if (statusCode == -1) {
            setStatusIcon(R.string.stay_buyer_payment, R.drawable.ic_order_detail_stay_pay, TimeUtils.formatRemainingChinese(paymentCountDown), null);
        } else if (statusCode == 2) {
            setStatusIcon(R.string.deal_success, R.drawable.ic_order_detail_complete, null, null);
        } else if (statusCode == 33) {
            //拒发关闭交易
            setStatusIcon(R.string.deal_close, R.drawable.ic_order_detail_reject_refund_store, null, null);
        }
    }

    public void setStatusIcon(int textResId, int icon, String countDown, String desc) {
        // A non-empty desc takes the place of the fixed string. A null or empty countDown hides
        // the secondary line rather than leaving old text on it.
        if (TextUtils.isEmpty(desc)) {
            statusText.setText(textResId);
        } else {
            statusText.setText(desc);
        }
        statusIcon.setBackgroundResource(icon);
        if (!TextUtils.isEmpty(countDown)) {
            countDownText.setText(countDown);
            countDownText.setVisibility(VISIBLE);
        } else {
            countDownText.setVisibility(GONE);
        }
    }

    public void setStatusIconIv(int icon) {
        statusIcon.setBackgroundResource(icon);
    }

    /**
     * Ghost orders use order_status alone: 2 shows the stay-send header, 3 the take-delivery icon
     * with a fixed resource string on the secondary line, and 4 the success header. At 3 buyers
     * see stay_accept_order and sellers see stay_buyer_receiver_store. Other values leave the
     * header unchanged.
     */
    public void setBuyerOrSellerHeader(boolean isBuyer, GhostOrderListModel orderDetailModel) {
        if (orderDetailModel.getOrder_status() == 2) {
            setStatusIcon(R.string.stay_seller_send_store, R.drawable.ic_order_detail_stay_send, null, null);
        } else if (orderDetailModel.getOrder_status() == 3) {
            if (isBuyer) {
                setStatusIcon(R.string.stay_accept_order, R.drawable.ic_order_detail_take_delivery, getResources().getString(R.string.ghost_stay_store_count_time), null);
            } else {
                setStatusIcon(R.string.stay_buyer_receiver_store, R.drawable.ic_order_detail_take_delivery, getResources().getString(R.string.ghost_stay_store_count_time), null);
            }
        } else if (orderDetailModel.getOrder_status() == 4) {
            setStatusIcon(R.string.deal_success, R.drawable.ic_order_detail_complete, null, null);
        }
    }
}
