/*
 * Caches the date-tip TextView of a RecyclerView row, so an adapter can set the date text without
 * looking it up on each bind.
 */
package com.netease.nim.uikit.session.viewholder.media;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;

public class DateViewHolder extends RecyclerView.ViewHolder {
    public TextView dateText;

    public DateViewHolder(View itemView) {
        super(itemView);
        this.dateText = (TextView) itemView.findViewById(R.id.date_tip);
    }
}
