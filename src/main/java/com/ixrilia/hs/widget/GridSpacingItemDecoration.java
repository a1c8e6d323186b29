/*
 * Gives the item at adapter position spanCount - 1 a right offset of twice the spacing; every
 * other item gets no offset. For spanCount 3 and spacing 8, position 2 gets 16 px on the right.
 */
package com.ixrilia.hs.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    int spacing;
    int spanCount;

    public GridSpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        if (position == spanCount - 1) {
            outRect.right = spacing * 2;
        }
    }
}
