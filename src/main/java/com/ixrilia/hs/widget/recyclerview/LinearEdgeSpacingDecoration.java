/*
 * Adds gaps along the horizontal axis so inner items are spaced by one spacing and the two ends
 * get double, with no vertical offset. Example with spacing 8 and three items: position 0 gets
 * left 16, position 1 left 8, position 2 left 8 and right 16.
 */
package com.ixrilia.hs.widget.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LinearEdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;


    public LinearEdgeSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = 0;
        outRect.bottom = 0;

        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int itemCount = adapter != null ? adapter.getItemCount() : 0;
        if (itemCount == 0) {
            outRect.right = 0;
            outRect.left = position == 0 ? spacing * 2 : spacing;
            return;
        }

        // Checked before the first-position test, so a single item gets left spacing and double
        // right spacing rather than a double left.
        if (position == itemCount - 1) {
            outRect.right = spacing * 2;
            outRect.left = spacing;
        } else {
            if (position == 0) {
                outRect.left = position == 0 ? spacing * 2 : spacing;
                outRect.right = 0;
            } else {
                outRect.left = spacing;
                outRect.right = 0;
            }
        }
    }
}
