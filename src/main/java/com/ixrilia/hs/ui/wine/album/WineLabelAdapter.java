/*
 * Binds wine labels into selectable chips for the activity's label strip, marking as selected the
 * chip at selectedPosition.
 */
package com.ixrilia.hs.ui.wine.album;

import android.content.Context;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.wine.album.WineLabelProductListModel.WineLabelModel;

import java.util.List;

public class WineLabelAdapter extends BaseRecyclerAdapter<WineLabelModel> {
    /**
     * Starts at 0, so the first label is selected until a tap. Setting it does not rebind
     * anything; callers must call notifyDataSetChanged, as the activity does.
     */
    private int selectedPosition;

    public WineLabelAdapter(Context context, int layoutId, List<WineLabelModel> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(RecyclerViewHolder holder, WineLabelModel item, int position) {
        CustomTextView view = holder.getView(R.id.tv_label);
        if (selectedPosition == position) {
            view.setSelected(true);
        } else {
            view.setSelected(false);
        }
        view.setText(item.getTitle());
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
