/*
 * Binds each top-level label group to a row holding a title and a TagFlowLayout, whose tags come
 * from a new ChildLabelAdapter built over the group's children. Spacing is set again on every
 * bind: a caller-set top margin for the first row, a fixed margin for the others, and a
 * quarter-screen bottom margin under the last row. Callers set the listeners, text size and
 * pending group and tag before rows bind. When the pending group's row binds, its flow layout goes
 * to the OnTagFlowReadyListener after layout.
 */
package com.ixrilia.hs.ui.label;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.label.listener.LabelClickListener;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.widget.flowLayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CheckedLabelAdapter extends BaseRecyclerAdapter<LabelCheckedListModel> {
    /**
     * Handed to every ChildLabelAdapter created in convert, so a new listener reaches only rows
     * bound afterwards.
     */
    private LabelClickListener selectListener;
    /**
     * Title size in dip; at 0 or below, the size from the layout stays.
     */
    private int textSize;
    /**
     * Group and tag index for the OnTagFlowReadyListener; -1 matches no adapter position, so
     * nothing is reported until a caller sets one.
     */
    private int pendingPosition = -1;
    private int pendingChild = -1;
    private int topMargin;
    private int lastMargin;
    private int bottomMargin;
    private List<Integer> colors = new ArrayList<>(5);
    private int tagMargin = DensityUtil.dpToPx(20.0F);

    public CheckedLabelAdapter(Context context, int layout, List<LabelCheckedListModel> list, boolean isRight) {
        super(context, layout, list);
        // A quarter of the screen width in pixels under the last group, e.g. 270 px on a 1080 px
        // wide screen.
        lastMargin = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.25F);
        bottomMargin = DensityUtil.dpToPx(15.0F);
        initColors(isRight);
    }

    // Ten-step color sequence, ordered differently for each side
    private void initColors(boolean isRight) {
        Integer purple = R.color.color_876BFA;
        Integer red = R.color.color_F493FF;
        Integer buff = R.color.color_DF8BFE;
        Integer brown = R.color.color_C983FD;
        Integer yellow = R.color.color_B37AFC;
        Integer green = R.color.color_9D73FB;
        if (isRight) {
            colors.add(buff);
            colors.add(brown);
            colors.add(yellow);
            colors.add(green);
            colors.add(purple);
            colors.add(green);
            colors.add(yellow);
            colors.add(brown);
            colors.add(buff);
            colors.add(red);
        } else {
            colors.add(green);
            colors.add(yellow);
            colors.add(brown);
            colors.add(buff);
            colors.add(red);
            colors.add(buff);
            colors.add(brown);
            colors.add(yellow);
            colors.add(green);
            colors.add(purple);
        }

    }

    /**
     * Wraps the position into the ten entries, e.g. position 23 gives index 3, the fourth entry
     * (green when isRight, buff otherwise), then resolves that resource to a color int.
     */
    private int getColorForPosition(int position) {
        int realPosition = position % 10;
        int colorRes = colors.get(realPosition);
        return context.getResources().getColor(colorRes);
    }

    public void setSelectListener(LabelClickListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setPendingChild(int pendingChild) {
        this.pendingChild = pendingChild;
    }

    private OnTagFlowReadyListener tagListener;

    public interface OnTagFlowReadyListener {
        void onTagFlowReady(TagFlowLayout flowLayout, int position, int child);
    }

    public void setTagListener(OnTagFlowReadyListener tagListener) {
        this.tagListener = tagListener;
    }

    public void setPendingPosition(int pendingPosition) {
        this.pendingPosition = pendingPosition;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    private TagLongPressListener longPressListener;

    /**
     * A long press on a child tag: its flow layout, the group position and the tag index.
     */
    public interface TagLongPressListener {
        void onLabelLongPress(TagFlowLayout parent, int parentIndex, int childIndex);
    }

    public void setOnTagLongPressListener(TagLongPressListener longPressListener) {
        this.longPressListener = longPressListener;
    }

    @Override
    public void convert(RecyclerViewHolder holder, LabelCheckedListModel item, int position) {
        final TextView title = (TextView) holder.getView(R.id.tv_label);
        title.setText(item.getTitle());
        if (textSize > 0) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
        final TagFlowLayout flowLayout = (TagFlowLayout) holder.getView(R.id.tag_flow_layout);
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) title.getLayoutParams();
        // Both branches assign, so a recycled holder never keeps the first row's margin at another
        // position.
        if (topMargin > 0 && position == 0) {
            titleParams.topMargin = topMargin;
        } else {
            titleParams.topMargin = tagMargin;
        }
        title.setLayoutParams(titleParams);

        ViewGroup.MarginLayoutParams flowParams = (ViewGroup.MarginLayoutParams) flowLayout.getLayoutParams();
        // Only the final group gets lastMargin and the rest get the 15 dp bottomMargin; assigning
        // in both branches again covers recycled rows.
        if (position == getData().size() - 1) {
            flowParams.bottomMargin = lastMargin;
        } else {
            flowParams.bottomMargin = bottomMargin;
        }
        flowLayout.setLayoutParams(flowParams);
        // Each bind builds a fresh child adapter carrying this row's position as its group index,
        // so tag clicks report their group.
        final ChildLabelAdapter adapter = new ChildLabelAdapter(context, item.getChildren());
        adapter.setGroupIndex(position);
        adapter.setListener(selectListener);
        flowLayout.setAdapter(adapter);
        if (longPressListener != null) {
            // Walks the tags the flow layout holds after setAdapter. childIndex copies i because
            // the lambda can only capture an effectively final variable. Returning true consumes
            // the long press.
            for (int i = 0; i < flowLayout.getChildCount(); i++) {
                final int childIndex = i;
                flowLayout.getChildAt(i).setOnLongClickListener(v -> {
                    longPressListener.onLabelLongPress(flowLayout, position, childIndex);
                    return true;
                });
            }
        }
        // Report the pending group once its tags have been laid out
        if (position == pendingPosition) {
            // The listener removes itself first, so it runs once per bind. It reads
            // pendingPosition and pendingChild at layout time, then sets both to -1 so a later
            // rebind of the row reports nothing. With no tagListener set, the pending values stay.
            flowLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    flowLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (tagListener != null) {
                        tagListener.onTagFlowReady(flowLayout, pendingPosition, pendingChild);
                        pendingPosition = -1;
                        pendingChild = -1;
                    }
                }
            });
        }


    }
}
