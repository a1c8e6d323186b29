/*
 * Renders one account record per list row: a two-colour title and date line, plus a signed amount.
 * Tapping the row opens the matching order or refund detail screen. The status given by the owning
 * tab decides the title source, the sign and colour of the amount, and which detail screen opens.
 */
package com.ixrilia.hs.ui.withdraw.userAccount;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.order.buyer.refund.detail.OrderRefundDetailActivity;
import com.ixrilia.hs.ui.order.seller.detail.news.SellerOrderDetailActivity;
import com.ixrilia.hs.ui.order.seller.detail.old.NewOldSellerOrderDetailActivity;
import com.ixrilia.hs.util.LogUtil;

import java.util.List;

public class UserAccountAdapter extends BaseListAdapter<UserAccountVo.OrdersBean> {
    /**
     * Working value that is reset on every convert call before it is used, so no title carries
     * over between rows.
     */
    private String title;
    /**
     * Status of the tab that owns this list (6, 4 or 3 from the pager adapter); -1 if the fragment
     * had no arguments.
     */
    private int status;

    public UserAccountAdapter(Context context, List<UserAccountVo.OrdersBean> data, int resId, int status) {
        super(context, data, resId);
        this.status = status;
    }

    private void openOrderDetail(UserAccountVo.OrdersBean ordersBean) {
        // Status 4 rows have no detail screen, and rows with no goods are skipped because the
        // refund-version flag is read from the first goods entry.
        if (status == 4) {
            return;
        }
        if (ordersBean.getGoods() == null || ordersBean.getGoods().size() <= 0) {
            return;
        }
        // A flag of 0 picks the seller order screen keyed by id, or, on the status 3 tab, the
        // refund screen keyed by refund id. Any other value opens the older detail screen keyed by
        // order number.
        if (ordersBean.getGoods().get(0).getOld_refund() == 0) {//是否是旧版的退款
            LogUtil.log("accont：" + status);
            if (status == 3) {//退款
                Intent intent = new Intent(context, OrderRefundDetailActivity.class);
                intent.putExtra("order_code", ordersBean.getRefund_id());
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, SellerOrderDetailActivity.class);
                intent.putExtra("order_code", ordersBean.getId());
                context.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(context, NewOldSellerOrderDetailActivity.class);
            intent.putExtra("order_code", ordersBean.getOrder_number());
            context.startActivity(intent);
        }
    }

    @Override
    public void convert(ViewHelper viewHelper, final UserAccountVo.OrdersBean ordersBean, int position) {
        RelativeLayout item = (RelativeLayout) viewHelper.getViewById(R.id.item);
        TextView textVeiw = (TextView) viewHelper.getViewById(R.id.reword_state);

        String create_time = ordersBean.getCreate_time();
        // Only the text before the first space is shown as the date. A value with no space is
        // shown whole.
        String[] split = create_time.split(" ");
        String createDate = split[0];

        // Status 4 records take their title from the record itself. Other records use the first
        // goods entry, or a fallback string when there are no goods.
        if (status == 4) {
            title = ordersBean.getObject_title();
        } else {
            if (ordersBean.getGoods() != null && ordersBean.getGoods().size() > 0) {
                title = ordersBean.getGoods().get(0).getObject_title();
            } else {
                title = context.getString(R.string.product_hasbeen_delete);
            }

        }
        // Titles over 16 characters keep their first 16 and gain "...", so a 20-character title
        // becomes 19 characters. This runs before msg is built, so the span offsets below match
        // the text.
        if (title.length() > 15 + 1) {
            title = title.substring(0, 15 + 1) + "...";
        }

        String msg = title + '\n' + createDate;
        SpannableStringBuilder text = new SpannableStringBuilder(msg);
        ForegroundColorSpan roundSpan2 = new ForegroundColorSpan(Color.parseColor("#333333"));
        text.setSpan(roundSpan2, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan roundSpan3 = new ForegroundColorSpan(Color.parseColor("#999999"));
        // This second span starts at the title's end, so it covers the newline as well as the
        // date.
        text.setSpan(roundSpan3, title.length(), msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHelper.setSpannableText(R.id.reword_state, text);

        TextView tv_order_state = (TextView) viewHelper.getViewById(R.id.reword_state);
        TextView tv_freight_ = (TextView) viewHelper.getViewById(R.id.reword_amount);
        tv_order_state.setGravity(Gravity.LEFT);

        // Refund rows show the amount with a minus sign in color_fe; all other tabs show a plus
        // sign in black.
        if (status == 3) {
            tv_freight_.setTextColor(context.getResources().getColor(R.color.color_fe));
            viewHelper.setText2(R.id.reword_amount, "-" + ordersBean.getTotal_fee());
        } else {
            tv_freight_.setTextColor(context.getResources().getColor(R.color.font_black));
            viewHelper.setText2(R.id.reword_amount, "+" + ordersBean.getTotal_fee());
        }

        // The title text and the whole row both open the same detail screen, so a tap on either
        // works.
        textVeiw.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openOrderDetail(ordersBean);
                                        }
                                    }
        );
        item.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openOrderDetail(ordersBean);
                                    }
                                }
        );
    }
}
