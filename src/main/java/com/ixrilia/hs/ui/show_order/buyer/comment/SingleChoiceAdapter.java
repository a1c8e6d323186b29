/*
 * Shows a list of strings as check boxes where at most one is checked, tracking the choice by
 * position and redrawing all rows on each pick.
 */
package com.ixrilia.hs.ui.show_order.buyer.comment;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SingleChoiceAdapter extends BaseListAdapter<String> {
    /**
     * -1 means nothing is chosen; getSelectedItem returns null for it.
     */
    private int checkedPosition = -1;
    private boolean clickable = true;

    public SingleChoiceAdapter(Context context, List<String> items, int layoutId) {
        super(context, items, layoutId);

    }

    @Override
    public void convert (ViewHelper helper, String item, int position) {
        CheckBox viewById = helper.getViewById(R.id.check_box);
        viewById.setText(item);
        Log.i("SingleChoiceAdapter", "convert checkedPosition=" + checkedPosition + " position=" + position);
        // Set on every bind because a click toggles the box by itself; after selectPosition
        // rebinds, only the chosen row stays checked, and clicking it again leaves it checked.
        viewById.setChecked(checkedPosition == position);

        if(clickable) {
            viewById.setOnClickListener(v -> selectPosition(position,v));
        }
    }

    @SensorsDataInstrumented
    private void selectPosition (int position, View v) {
        checkedPosition = position;
        notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public String getSelectedItem() {
        if(checkedPosition == -1) {
            return null;
        }
        return items.get(checkedPosition);
    }

    public int getCheckedPosition () {
        return checkedPosition;
    }

    public void setCheckedPosition (int checkedPosition) {
        // Does not refresh the rows, and must be -1 or a valid index, or getSelectedItem throws.
        this.checkedPosition = checkedPosition;
    }

    public void setClickable (boolean clickable) {
        this.clickable = clickable;
    }
}
