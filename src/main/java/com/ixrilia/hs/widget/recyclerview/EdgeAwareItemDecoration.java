/*
 * Computes offsets for a two-column grid with a 1-pixel gap on the inner side of each item and
 * bottomSpacing below every item. topForFirstRow also gives positions 0 and 1 a top offset equal
 * to bottomSpacing. skipFirstItem leaves position 0 without side offsets and shifts every later
 * position by one, so column parity starts counting from the item after it.
 */
package com.ixrilia.hs.widget.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

//自定义ItemDecoration
public class EdgeAwareItemDecoration extends RecyclerView.ItemDecoration {

    private int bottomSpacing;  //底部间距

    private boolean topForFirstRow;   //前两个item是否需要顶部间距，默认为false

    private boolean skipFirstItem;    //第一个item是否需要左右间距

    public EdgeAwareItemDecoration(int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }

    public EdgeAwareItemDecoration(int bottomSpacing, boolean skipFirstItem) {
        this.bottomSpacing = bottomSpacing;
        this.skipFirstItem = skipFirstItem;
    }

    public EdgeAwareItemDecoration(int bottomSpacing, boolean topForFirstRow, boolean skipFirstItem) {
        this.bottomSpacing = bottomSpacing;
        this.topForFirstRow = topForFirstRow;
        this.skipFirstItem = skipFirstItem;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);   //这个控件的position

        int bottomHeight = bottomSpacing;

        outRect.bottom = bottomHeight;
        if (this.topForFirstRow && (position == 0||position==1)) {
            outRect.top = bottomHeight;
        }else {
            outRect.top = 0;
        }
        // With skipFirstItem, position 0 returns early and its left and right are left untouched.
        // Position 1 becomes 2, and (2 + 1) % 2 = 1, so it takes the right-side gap as if it
        // started a row.
        if (this.skipFirstItem){
            if (position == 0){
                return;
            }else {
                position = position+1;
            }
        }
        if ((position+1)%2==0){//偶数右边距设置为0
            outRect.left = 1;
            outRect.right = 0;
        }else {
            outRect.right = 1;//基数右边距为1
            outRect.left = 0;
        }

    }
}
