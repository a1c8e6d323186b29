/*
 * Gives every item in a horizontal RecyclerView the same top and bottom offsets and decides its
 * left and right offsets by where the item sits in the adapter. The first item gets the edge
 * spacing on its left, the last item gets it on its right, and each item except the last gets the
 * item spacing on its right.
 */
package com.ixrilia.hs.ui.books.tutorials.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 根据给定的：
 * 边距、间距、顶部间距、底部间距
 * 来给 recyclerview 的 item 增加相应的间距。
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int edgeSpacing;//边距
    private int itemSpacing;//间距
    private int topSpacing;//顶部间距
    private int bottomSpacing;//底部间距

    public SpacingItemDecoration(int edgeSpacing, int itemSpacing, int topSpacing, int bottomSpacing) {
        this.edgeSpacing = edgeSpacing;
        this.itemSpacing = itemSpacing;
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With edgeSpacing 12, itemSpacing 14 and three items: item 0 gets left 12 and right 14,
        // item 1 gets left 0 and right 14, and item 2 gets left 0 and right 12, so neighbours sit
        // 14 apart. A single item takes the position-0 branch and so ends with 14 on its right
        // rather than the edge spacing.
        int itemPosition = parent.getChildAdapterPosition(view);
        outRect.top = topSpacing;
        outRect.bottom = bottomSpacing;
        if (itemPosition == 0) {
            outRect.left = edgeSpacing;
            outRect.right = itemSpacing;
        } else {
            int itemCount = parent.getAdapter().getItemCount();
            if (itemPosition == itemCount - 1) {
                outRect.left = 0;
                outRect.right = edgeSpacing;
            } else {
                outRect.right = itemSpacing;
                outRect.left = 0;
            }
        }
    }
}
