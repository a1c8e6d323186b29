/*
 * Draws a divider above each row of a grouped list, choosing the drawable by whether the adapter
 * reports the row as a group title, a first child or a later child. For each row, getItemOffsets
 * reserves the divider's intrinsic height as top space and stores the chosen drawable on the view
 * as a tag. onDraw later reads that tag back rather than asking the adapter again. A null drawable
 * for a type means no space and no divider for those rows.
 */
package com.common.ui.widget.group;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.common.ui.R;

public class GroupDividerDecoration extends RecyclerView.ItemDecoration {

    private GroupRecyclerAdapter adapter;

    private Drawable childDivider;

    private Drawable firstChildDivider;

    private Drawable groupTitleDivider;

    /**
     * When false, the row at layout position 0 gets no space and no divider.
     */
    private boolean showFirstDivider = true;

    private final Rect bounds = new Rect();

    public GroupDividerDecoration(GroupRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Nullable
    private Drawable getDividerForPosition(int position) {
        GroupRecyclerAdapter.ItemType itemType = adapter.getItemType(position);
        switch (itemType) {
            case GROUP_TITLE: return groupTitleDivider;
            case FIRST_CHILD: return firstChildDivider;
            case NOT_FIRST_CHILD: return childDivider;
        }
        return null;
    }

    public void setChildDivider(Drawable divider) {
        this.childDivider = divider;
    }

    public void setShowFirstDivider(boolean showFirstDivider) {
        this.showFirstDivider = showFirstDivider;
    }

    public void setGroupTitleDivider(Drawable groupDivider) {
        this.groupTitleDivider = groupDivider;
    }

    public void setFirstChildDivider(Drawable firstChildDivider) {
        this.firstChildDivider = firstChildDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        // Clearing the tag matters because views are recycled; otherwise onDraw would draw a
        // drawable stored for an earlier position.
        if (!showFirstDivider && position == 0) {
            view.setTag(R.id.item_divider, null);
            return;
        }

        Drawable divider = getDividerForPosition(position);
        if (divider != null) {
            outRect.top = divider.getIntrinsicHeight();
        }
        view.setTag(R.id.item_divider, divider);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null) {
            return;
        }

        c.save();
        final int left;
        final int right;
        // When clipping to padding, dividers span the padded width and are clipped out of the
        // padding; otherwise they span the full width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);

            Object division = child.getTag(R.id.item_divider);
            if (division != null && division instanceof Drawable) {
                Drawable divider = (Drawable) division;
                // Adding the translation makes the divider follow rows while they animate; the
                // divider fills the top of the decorated bounds, where getItemOffsets reserved its
                // height.
                final int top = bounds.top + Math.round(child.getTranslationY());
                final int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
        c.restore();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }
}
