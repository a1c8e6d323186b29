// Stand-in for PictureSelector 2.x (com.luck.picture.lib.decoration.GridSpacingItemNotBothDecoration),
// absent from the served v2.7.3: equal spacing between the cells of a grid. includeEdge adds the spacing
// on the outer left/right edges too; includeTopBottom adds it above the first row and below each row.
package com.luck.picture.lib.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemNotBothDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;
    private final boolean includeTopBottom;

    public GridSpacingItemNotBothDecoration(int spanCount, int spacing, boolean includeEdge, boolean includeTopBottom) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.includeTopBottom = includeTopBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }
        if (includeTopBottom) {
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
