/*
 * Spaces a two-column staggered grid so neighbouring columns share a gap of spacing and every item
 * has spacing below it.
 */
package com.ixrilia.hs.widget.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 瀑布流窗格分隔符装饰
 */

public class StaggeredGridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public StaggeredGridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast requires items laid out by StaggeredGridLayoutManager.
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        // 两列之间各留spacing/2
        if ((params.getSpanIndex() % 2) == 0) {
            // Integer halving: spacing 9 gives 4 on each side, a gap of 8; outer edges get no
            // offset.
            outRect.left = 0;
            outRect.right = (spacing / 2);
        } else {
            outRect.left = (spacing / 2);
            outRect.right = 0;
        }
        // 下间隔为spacing
        outRect.bottom = spacing;
    }
}
