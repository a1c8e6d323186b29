/*
 * Turns a ListAdapter's views into wrapping rows of tappable tags. setAdapter registers an
 * observer, and any data change or invalidation makes reloadData drop every tag view and ask the
 * adapter for new ones, so checks do not survive a data change. onMeasure and onLayout walk the
 * children in the same order with the same wrap rule, and taps go through onTagClicked, which
 * updates the selected flags and reports the checked child indices to the listener.
 */
package com.ixrilia.hs.widget.flow;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out its adapter's item views left to right, wrapping to a new line when a row is full.
 * In check mode 1 a tap checks one tag (tapping it again unchecks it), in mode 2 each tap toggles its
 * tag; mode 0 (the default) ignores taps. A checked tag view is selected ({@link View#isSelected()}).
 */
public class FlowTagLayout extends ViewGroup {

    /**
     * Values for setTagCheckedMode; any other value acts like multi mode, since onTagClicked only
     * tests for none and single.
     */
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    /**
     * Read on each tap, so a new mode applies from the next tap without a reload; existing checks
     * are kept, so switching to single mode can leave several tags checked until the next tap.
     */
    private int tagCheckMode = FLOW_TAG_CHECKED_NONE;
    private ListAdapter adapter;
    private OnTagSelectListener onTagSelectListener;
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }

        @Override
        public void onInvalidated() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean wraps = widthMode != MeasureSpec.UNSPECIFIED;
        int lineWidth = 0, lineHeight = 0, usedWidth = 0, usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // A row breaks only if it already holds a child, so a child wider than maxWidth sits
            // alone on its own row. Example: maxWidth 300 and widths 120, 120, 120: the third
            // gives 360 > 300, so row one is 240 wide and the third child starts row two.
            if (wraps && lineWidth > 0 && lineWidth + w > maxWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                usedHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        usedWidth = Math.max(usedWidth, lineWidth) + getPaddingLeft() + getPaddingRight();
        usedHeight += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(usedWidth, widthMeasureSpec), resolveSize(usedHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // x > getPaddingLeft() plays the part of lineWidth > 0 in onMeasure: the first child
            // of a row is never moved down.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first so its later changes no longer rebuild this
        // layout.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        reloadData();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setTagCheckedMode(int tagMode) {
        this.tagCheckMode = tagMode;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        this.onTagSelectListener = onTagSelectListener;
    }

    /**
     * Rebuilds the tag views from the adapter; all tags start unchecked.
     */
    private void reloadData() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Nothing is recycled: null is passed as convertView, so the adapter builds a fresh
            // view for each item.
            final View tagView = adapter.getView(i, null, this);
            tagView.setSelected(false);
            addView(tagView);
            tagView.setOnClickListener(v -> onTagClicked(tagView));
        }
    }

    private void onTagClicked(View tagView) {
        if (tagCheckMode == FLOW_TAG_CHECKED_NONE) {
            return;
        }
        // The new state is taken before single mode clears all children, so tapping the checked
        // tag leaves nothing checked instead of checking it again.
        boolean check = !tagView.isSelected();
        if (tagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(false);
            }
        }
        tagView.setSelected(check);
        if (onTagSelectListener != null) {
            // Child indices match adapter positions because reloadData adds exactly one child per
            // item, in order; the list is sent even when empty.
            List<Integer> selected = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i).isSelected()) {
                    selected.add(i);
                }
            }
            onTagSelectListener.onTagSelected(this, selected);
        }
    }
}
