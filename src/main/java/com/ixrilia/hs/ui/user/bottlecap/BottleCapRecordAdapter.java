package com.ixrilia.hs.ui.user.bottlecap;

import android.content.Context;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;

import java.util.List;

/**
 * One row of the bottle cap record: what it was for, when, and how many caps.
 */
public class BottleCapRecordAdapter extends BaseRecyclerAdapter<BottleCapRecordModel> {
    public BottleCapRecordAdapter(Context context, int layoutId, List<BottleCapRecordModel> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(RecyclerViewHolder holder, BottleCapRecordModel item, int position) {
        holder.setText(R.id.tv_desc, item.getDesc());
        holder.setText(R.id.tv_time, item.getCreateTime());
        holder.setText(R.id.tv_coin, String.valueOf(item.getCoin()));
    }
}
