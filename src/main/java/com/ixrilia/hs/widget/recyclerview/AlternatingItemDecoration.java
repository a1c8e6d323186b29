/*
 * Sets offsets for a two-column grid. Every item gets no top offset and bottomSpacing below it.
 * Items at even positions (first column) get a 1-pixel gap on the right, and items at odd
 * positions get a 1-pixel gap on the left, so two neighbouring items sit 2 pixels apart.
 */
package com.ixrilia.hs.widget.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

//自定义ItemDecoration
public class AlternatingItemDecoration extends RecyclerView.ItemDecoration {

    private int bottomSpacing;  //底部间距

    private boolean includeEdge;  //左右是否需要边距

    public AlternatingItemDecoration(int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }

    public AlternatingItemDecoration(int bottomSpacing, boolean includeEdge) {
        this.bottomSpacing = bottomSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);   //这个控件的position

        outRect.top = 0;
        outRect.bottom = bottomSpacing;
        if ((position+1)%2==0){//偶数右边距设置为0
            outRect.left = 1;
            outRect.right = 0;
        }else {
            outRect.right = 1;//基数右边距为1
            outRect.left = 0;
        }
    }




}
