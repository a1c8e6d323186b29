/*
 * Gives each RecyclerView item space on its left, right and bottom and none on top, so
 * side-by-side items end up two spaces apart and stacked items one space apart.
 */
package com.ixrilia.hs.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        parent.getChildAdapterPosition(view);

        rect.left = space;
        rect.top = 0;
        rect.bottom = space;
        rect.right = space;
    }
}
