/*
 * Applies fixed offsets to every item of a GridLayoutManager list. Each item gets topSpacing
 * above, bottomSpacing below and leftSpacing on its left. The right side uses rightSpacing, except
 * for the last column of each row, which uses leftSpacing on both sides.
 */
package com.ixrilia.hs.widget.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

//自定义ItemDecoration
public class SpanEdgeItemDecoration extends RecyclerView.ItemDecoration {

    private int leftSpacing;  //左边间距
    private int rightSpacing;   //右边间距
    private int topSpacing; //上面间距
    private int bottomSpacing;  //底部间距


    public SpanEdgeItemDecoration(int leftSpacing, int rightSpacing, int topSpacing, int bottomSpacing) {
        this.leftSpacing = leftSpacing;
        this.rightSpacing = rightSpacing;
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);   //这个控件的position
        int spanCount = (parent.getLayoutManager() instanceof GridLayoutManager)
                ?((GridLayoutManager)parent.getLayoutManager()).getSpanCount():0;

        outRect.top = topSpacing;

        // The pre-increment makes the position one-based, so with 3 spans positions 2, 5 and 8
        // count as last in their row. The layout manager must be a GridLayoutManager so the
        // divisor is its span count rather than 0.
        if((++position)%spanCount ==0){
            outRect.left = leftSpacing;
            outRect.right = leftSpacing;
            outRect.bottom = bottomSpacing;
        }else {
            outRect.left = leftSpacing;
            outRect.right = rightSpacing;
            outRect.bottom = bottomSpacing;
        }




    }
}
