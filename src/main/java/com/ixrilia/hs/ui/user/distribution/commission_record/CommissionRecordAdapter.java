/*
 * Binds each commission record to a list row, filling the buyer nickname (shortened when long),
 * creation time, status text and bill amount.
 */
package com.ixrilia.hs.ui.user.distribution.commission_record;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;

import java.util.List;

public class CommissionRecordAdapter extends BaseRecyclerAdapter<CommissionRecordModel.ListBean> {
    public CommissionRecordAdapter(Context context, int layoutResId, List<CommissionRecordModel.ListBean> datas) {
        super(context, layoutResId, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, CommissionRecordModel.ListBean bean, int position) {
        // Long nicknames are cut to five characters
        if (!TextUtils.isEmpty(bean.getUser_nicename()) && bean.getUser_nicename().length() > 5) {
            // For example "abcdefgh" becomes "abcde..."; names of five characters or fewer, and
            // empty or null names, go to the else branch and are shown unchanged.
            String shortName = bean.getUser_nicename().substring(0, 5);
            holder.setText(R.id.tv_order_user_name, shortName + "...");
        } else {
            holder.setText(R.id.tv_order_user_name, bean.getUser_nicename());
        }

        Log.i("CommissionRecord", " status " + bean.getStatus());
        holder.setText(R.id.tv_order_time, bean.getCreated_at());

        holder.setText(R.id.tv_oder_status, bean.getStatus());

        // The amount is converted with String.valueOf, so it appears in its plain default string
        // form with no further formatting.
        holder.setText(R.id.tv_commission_price, String.valueOf(bean.getBill_amount()));
    }
}
