/*
 * Binds each choice to a GroupLabelView with a fixed set of backgrounds, showing its num in white.
 * The adapter keeps one selected index, and only the label at that index is drawn checked. Setting
 * the index triggers no redraw, so the caller must refresh the list afterwards. New data resets
 * the index to 0.
 */
package com.ixrilia.hs.ui.notice.pay.fastpackage;

import android.content.Context;
import android.graphics.Typeface;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.notice.pay.model.FastConfigModel;
import com.ixrilia.hs.widget.GroupLabelView;

import java.util.List;

/**
 * The "how many together" choices of the quick entanglement page, one label each showing the
 * number; the selected one (the first at the start) is drawn checked.
 */
public class GroupLabelAdapter extends BaseRecyclerAdapter<FastConfigModel> {

    private final Typeface typeface;
    /**
     * This starts at 0, so the first label is checked before any choice is made. It is not checked
     * against the list size, so an index past the end leaves no label checked.
     */
    private int selectedPosition;

    public GroupLabelAdapter(Context context, List<FastConfigModel> data, int layoutId, Typeface typeface) {
        super(context, layoutId, data);
        this.typeface = typeface;
    }

    public void setSelectedPosition(int position) {
        // This only stores the index; labels change only when the caller next notifies the
        // adapter.
        this.selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** New choices start again with the first one selected. */
    @Override
    public void setData(List<FastConfigModel> data) {
        // The index is reset before the list is handed on, so any redraw caused by the new data
        // already sees 0.
        selectedPosition = 0;
        super.setData(data);
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, FastConfigModel item, int position) {
        GroupLabelView labelView = holder.getView(R.id.label_view);
        labelView.setTouchChangeTextColor(false);
        // These are left, right and centre backgrounds for four states, in this order: normal,
        // pressed, checked, and checked-pressed.
        labelView.setCheckBackgroundResource(
                R.drawable.ic_fast_left_normal,
                R.drawable.ic_fast_right_normal,
                R.drawable.ic_fast_center_normal,
                R.drawable.ic_fast_left_normal_pressed,
                R.drawable.ic_fast_right_normal_pressed,
                R.drawable.ic_fast_center_normal_pressed,
                R.drawable.ic_fast_left_checked_normal,
                R.drawable.ic_fast_right_checked_normal,
                R.drawable.ic_fast_center_checked_normal,
                R.drawable.ic_fast_left_checked_pressed,
                R.drawable.ic_fast_right_checked_pressed,
                R.drawable.ic_fast_center_checked_pressed);
        // Only the item at the selected index gets the checked background; all others get the
        // normal one.
        labelView.setTagLabelBackground(position == selectedPosition);
        labelView.setTextSize(14f);
        // num is shown as decimal text in the given typeface, so num 5 becomes "5".
        labelView.setText(String.valueOf(item.getNum()), typeface, R.color.white);
    }
}
