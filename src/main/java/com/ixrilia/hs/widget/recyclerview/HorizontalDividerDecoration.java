/*
 * Draws a solid horizontal line of the given color and height under the children of a vertical
 * list. Every item reserves that height as its bottom offset, and the line spans the list's width
 * minus its side padding.
 */
package com.ixrilia.hs.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.util.DensityUtil;

public class HorizontalDividerDecoration extends RecyclerView.ItemDecoration {
    private Paint paint = new Paint();
    private int dividerHeight;

    public HorizontalDividerDecoration(Context cxt,int color,int dpV) {
        // color is a color resource id, resolved once here. dpV is converted to pixels through
        // DensityUtil.
        paint.setColor(cxt.getResources().getColor(color)) ;
        dividerHeight = DensityUtil.dp2px(dpV);
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = dividerHeight;// 底部预留一行分割线的空间
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        int dividerLeft = parent.getPaddingLeft();
        int  dividerRight = parent.getWidth() - parent.getPaddingRight();

        // The last attached child keeps its offset but gets no line. Because this counts attached
        // children, that is the last view on screen, not necessarily the adapter's last item.
        for (int i = 0; i < count - 1; i++) {//最后一条不用绘制
            View itemView = parent.getChildAt(i);
            int top = itemView.getBottom();
            int bottom = top + dividerHeight;
            c.drawRect(dividerLeft, top, dividerRight, bottom, paint);
        }
    }
}
