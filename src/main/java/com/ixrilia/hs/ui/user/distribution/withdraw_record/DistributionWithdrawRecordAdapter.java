/*
 * Binds each withdrawal record to a row showing its amount, creation time and a type label, adding
 * a red question-mark icon at the right of the label when withdraw_status is "-1", the status the
 * record screen treats as failed and opens a dialog for.
 */
package com.ixrilia.hs.ui.user.distribution.withdraw_record;

import android.content.Context;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.partner.withdrawal_record.WithdrawalRecordModel;

import java.util.List;

public class DistributionWithdrawRecordAdapter
        extends BaseRecyclerAdapter<WithdrawalRecordModel.ListBean> {
    public DistributionWithdrawRecordAdapter(Context context, int layoutResId,
                                             List<WithdrawalRecordModel.ListBean> datas) {
        super(context, layoutResId, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, WithdrawalRecordModel.ListBean listBean, int position) {
        // The amount is turned into text with String.valueOf before display.
        holder.setText(R.id.tv_withdrawal_price, String.valueOf(listBean.getBill_amount()));
        holder.setText(R.id.tv_withdraw_time, listBean.getCreated_at());
        TextView textView = (TextView) holder.getView(R.id.tv_pay_type);
        textView.setText(listBean.getBill_item());

        // The else branch clears the icon because rows are recycled; without it a reused row from
        // a failed record would keep the question mark.
        if ("-1".equals(listBean.getWithdraw_status())) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_red_question, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        holder.setText(R.id .tv_pay_type, listBean.getWithdraw_type());
    }
}
