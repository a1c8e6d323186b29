/*
 * Spreads equal gaps between grid columns by giving each item a column-based share of spacing on
 * its left and right, and adds vertical spacing by row. includeEdge also puts full spacing on the
 * outer sides and above the first row. In that mode every item gets bottomSpacing below it, or
 * spacing when bottomSpacing is not positive.
 */
package com.ixrilia.hs.widget.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

//自定义ItemDecoration
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;  //网格数量

    private int spacing;   //间距

    private int bottomSpacing;

    private boolean includeEdge;  //左右是否需要边距

    public GridSpacingItemDecoration(int spanCount, int spacing, int bottomSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.bottomSpacing = bottomSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);   //这个控件的position
        int column = position % spanCount;  //列号
        if (includeEdge) {   //设置了边距
            // Example: with spanCount 3 and spacing 12, columns 0, 1 and 2 get left 12, 8, 4 and
            // right 4, 8, 12. Every inner gap is 4 + 8 = 12, matching the outer edges.
            outRect.left = spacing - column * spacing / spanCount;   //左边距公式
            outRect.right = (column + 1) * spacing / spanCount;   //右边距公式

            if (position < spanCount) {  //第一行
                outRect.top = spacing;
            }
            outRect.bottom = bottomSpacing > 0 ? bottomSpacing : spacing; //底部间距
        } else {   //没有设置边距
            // With the same numbers, left is 0, 4, 8 and right is 8, 4, 0. Inner gaps stay 12 and
            // the outer edges get 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;

            if (position >= spanCount) {   //不是第一行
                outRect.top = spacing;
            }
        }
    }
}
