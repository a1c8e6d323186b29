/*
 * Binds horizontal tag chips in a recycler list: each chip shows "# " plus the tag name, with
 * three tab decoration views that are visible only at the selected position. The center decoration
 * is sized from the measured width of the name, and the first and last items get extra outer
 * padding. A touch listener greys the label while pressed and turns it white again on release.
 */
package com.ixrilia.hs.ui.discovery.follow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.discovery.find.model.DiscoverCategoryTagModel;
import com.ixrilia.hs.util.DensityUtil;

import java.util.List;

public class FollowTagAdapter extends BaseRecyclerAdapter<DiscoverCategoryTagModel> {

    /**
     * Starts at -1, which matches no position, so no item shows its tab decorations.
     */
    private int selectedPosition = -1;
    private int topPadding;
    private int bottomPadding;
    private int labelInset = 0;
    /**
     * 10 dp, added only on the outer side of the first and last items.
     */
    private int edgePadding = DensityUtil.dpToPx(10.0F);

    /**
     * @param context        上下文
     * @param layoutResId    每个条目的Layout的资源ID
     * @param decorationData 显示在列表上的数据
     * @param paddingTop     控件上下的间距、padding
     * @param paddingBottom  控件上下的间距、padding
     */
    public FollowTagAdapter(Context context, int layoutResId, List<DiscoverCategoryTagModel> decorationData, int paddingTop, int paddingBottom) {
        super(context, layoutResId, decorationData);
        // The constructor takes dp values and converts them to pixels once.
        topPadding = DensityUtil.dpToPx(paddingTop);
        bottomPadding = DensityUtil.dpToPx(paddingBottom);
        labelInset = DensityUtil.dpToPx(6.0F);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void convert(RecyclerViewHolder holder, DiscoverCategoryTagModel category, int position) {
        View readyView = holder.getView(R.id.iv_left_tab);
        View callingView = holder.getView(R.id.iv_right_tab);
        View readyCallingView = holder.getView(R.id.iv_center_tab);
        TextView labelTextView = (TextView) holder.getView(R.id.tv_label);
        labelTextView.setText("# " + category.getTagName());

        // Measures the bare tag name without the "# " prefix and subtracts 6 dp, so the center
        // decoration is a little narrower than the name; for example, a 60 px name at 3x density
        // (inset 18 px) gives 42 px.
        int labelWidth = (int) labelTextView.getPaint().measureText(category.getTagName()) - labelInset;
        ViewGroup.LayoutParams layoutParams = readyCallingView.getLayoutParams();
        layoutParams.width = labelWidth;
        readyCallingView.setLayoutParams(layoutParams);

        // Both branches set all three views, because a recycled row keeps the visibility it had
        // for the item it showed before.
        if (selectedPosition == position) {
            readyView.setVisibility(View.VISIBLE);
            callingView.setVisibility(View.VISIBLE);
            readyCallingView.setVisibility(View.VISIBLE);
        } else {
            readyView.setVisibility(View.INVISIBLE);
            callingView.setVisibility(View.INVISIBLE);
            readyCallingView.setVisibility(View.INVISIBLE);
        }

        // Position 0 is tested first, so in a one-item list that item gets only the left edge
        // padding.
        if (position == 0) {
            holder.getConvertView().setPadding(edgePadding, topPadding, 0, bottomPadding);
        } else if (position == items.size() - 1) {
            holder.getConvertView().setPadding(0, topPadding, edgePadding, bottomPadding);
        } else {
            holder.getConvertView().setPadding(0, topPadding, 0, bottomPadding);
        }

        holder.getConvertView().setOnTouchListener((view, event) -> handleTabTouch(labelTextView, view, event));
    }

    /**
     * Returns false so the touch also reaches other handlers; UP and CANCEL both restore white, so
     * the grey never sticks after a drag off the chip.
     */
    private boolean handleTabTouch(TextView label, View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                label.setTextColor(context.getResources().getColor(R.color.color_AEAEAE));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                label.setTextColor(Color.WHITE);
                break;
        }
        return false;
    }
}
