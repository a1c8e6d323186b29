/*
 * Adapter for a single-choice list of reason strings: each row shows its text, and the row at
 * selectedPosition is drawn black with white text while all others are white with black text.
 */
package com.ixrilia.hs.ui.logout;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.ViewBackgroundUtils;

import java.util.List;

public class ReasonAdapter extends BaseListAdapter<String> {

    /**
     * -1 means nothing is selected. setSelectedPosition neither checks the range nor redraws rows,
     * so callers must refresh the list after changing it.
     */
    private int selectedPosition = -1;
    private ViewBackgroundUtils backgroundHelper = new ViewBackgroundUtils();
    /**
     * The 16 dp corner radius is converted to pixels once, when the adapter is created.
     */
    private int radiusPx = DensityUtil.dpToPx(16.0F);

    public ReasonAdapter(Context context, List<String> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void convert(ViewHelper helper, String item, int position) {
        TextView tvReason = (TextView) helper.getViewById(R.id.tv_reason);
        tvReason.setText(item);
        if (selectedPosition == position) {
            backgroundHelper.setRoundedBackgroundRes(context, tvReason, R.color.black, radiusPx);
            tvReason.setTextColor(Color.WHITE);
        } else {
            backgroundHelper.setRoundedBackgroundRes(context, tvReason, R.color.white, radiusPx);
            tvReason.setTextColor(Color.BLACK);
        }

    }

    public String getSelectedItem() {
        // Any value other than -1 must be a valid index into items, or List.get throws.
        if (selectedPosition == -1) {
            return null;
        }
        return items.get(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

}
