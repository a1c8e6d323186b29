/*
 * Fills each withdrawal record row through BaseRecyclerAdapter's convert hook. Every row shows the
 * amount and creation time. A bill_type of 3 gets the coupon layout, with the coupon code visible
 * and the bill item as its title. Any other type gets the withdrawal layout with the code hidden.
 * Its status text becomes a red reject-reason string when withdraw_status is "-1".
 */
package com.ixrilia.hs.ui.partner.withdrawal_record;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;

import java.util.List;

public class WithdrawalRecordAdapter extends BaseRecyclerAdapter<WithdrawalRecordModel.ListBean> {

    public WithdrawalRecordAdapter(Context context, int layoutId, List<WithdrawalRecordModel.ListBean> list) {
        super(context, layoutId, list);
    }

    @Override
    public void convert(RecyclerViewHolder holder, WithdrawalRecordModel.ListBean item, int arg2) {
        holder.setText(R.id.tv_withdrawal_price, String.valueOf(item.getBill_amount()));
        holder.setText(R.id.tv_withdraw_time, item.getCreated_at());

        TextView tvWithDrawType = (TextView) holder.getView(R.id.tv_discount_coupon_title);

        // Both branches set the coupon code's visibility, so a recycled row never keeps the state
        // left by the other branch.
        if (item.getBill_type() == 3) {
            holder.setText(R.id.tv_pay_type, context.getString(R.string.exchange_coupon));
            holder.setText(R.id.tv_coupon_code, context.getString(R.string.coupon_code_format, item.getObject_id()));
            // 优惠券
            tvWithDrawType.setText(item.getBill_item());
            tvWithDrawType.setTextColor(context.getResources().getColor(R.color.color_8e8e8e));
            holder.setVisibility(R.id.tv_coupon_code, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_coupon_code, View.GONE);
            holder.setText(R.id.tv_pay_type, context.getString(R.string.zhi_fu_bao));
            // Status "-1" formats withdraw_type into the reject-reason string in color_ae2121. Any
            // other status shows withdraw_type as it is, in grey.
            if ("-1".equals(item.getWithdraw_status())) {
                // 审核失败
                tvWithDrawType.setTextColor(context.getResources().getColor(R.color.color_ae2121));
                tvWithDrawType.setText(context.getString(R.string.reject_reason_format, item.getWithdraw_type()));
            } else {
                tvWithDrawType.setTextColor(context.getResources().getColor(R.color.color_8e8e8e));
                tvWithDrawType.setText(item.getWithdraw_type());
            }
        }
    }

}
