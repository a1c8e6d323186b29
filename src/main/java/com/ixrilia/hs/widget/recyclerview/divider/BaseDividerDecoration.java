/*
 * Reserves space around each RecyclerView item and paints divider lines into it, with subclasses
 * deciding per position which sides have a line and how wide, coloured and inset it is.
 * getItemOffsets turns each present side's width from dp into pixels for the offset, and onDraw
 * walks the attached children and fills the same bands using one shared Paint. Both passes call
 * getDivider for the same layout position, so it should return the same description each time or
 * the painted lines will not match the reserved space.
 */
package com.ixrilia.hs.widget.recyclerview.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分格线的原理：
 * 1、ItemDecoration给RecyclerView的每个Item在上、下、左、右各自预留一块空白，
 * 可以在这块预留空白上自己去画任何想画的东西；
 * 这里画的是体现为上、下、左、右的分格线
 * 2、这个预留的空白是通过重写RecyclerView.ItemDecoration的
 * getItemOffsets()来设置的，宽度由各边Y_SideLine的widthDp决定
 * 3、Item之间分格线的绘制放在ItemDecoration的onDraw方法中
 */
public abstract class BaseDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Reused for every line; each draw method sets its colour just before painting, so no colour
     * carries over between sides.
     */
    private Paint paint;

    private Context context;

    public BaseDividerDecoration(Context context) {
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    /** Y_Divider规则：getItemOffsets在供应了预留空白，
     * onDraw负责把空白处按自己的喜好去画东西． */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Y_Divider divider;

        // Uses the layout position stored in the view's layout params rather than the adapter
        // position, so header and footer views of a wrapping adapter count as positions too.
        int itemPosition = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();
        divider = getDivider(itemPosition,parent);
        // A null divider becomes one whose four sides are all absent, giving zero offsets.
        if(divider == null){
            divider = new Y_DividerBuilder().create();
        }
        // Left, top, right, bottom: an absent side reserves 0 px regardless of its width.
        outRect.set(
                divider.getLeftSideLine().isHave() ?
                        DpUtils.dp2px(context ,divider.getLeftSideLine().getWidthDp()) : 0,
                divider.getTopSideLine().isHave() ?
                        DpUtils.dp2px(context ,divider.getTopSideLine().getWidthDp()) : 0,
                divider.getRightSideLine().isHave() ?
                        DpUtils.dp2px(context ,divider.getRightSideLine().getWidthDp()) : 0,
                divider.getBottomSideLine().isHave() ?
                        DpUtils.dp2px(context ,divider.getBottomSideLine().getWidthDp()) : 0);

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        View child;
        int childCount = parent.getChildCount();

        // Only children currently attached are visited, so off-screen items are never drawn;
        // ItemDecoration.onDraw paints beneath the children.
        for (int x=0; x<childCount; x++){
            Y_Divider divider;
            child = parent.getChildAt(x);
            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            divider =  getDivider(position,parent);
            if(divider == null){
                divider = new Y_DividerBuilder().create();
            }
            // Width and both paddings are converted from dp to pixels before drawing; each present
            // side is handled independently.
            if(divider.getLeftSideLine().isHave()) {
                int thickness = DpUtils.dp2px(context ,divider.getLeftSideLine().getWidthDp());
                int startSpace = DpUtils.dp2px(context ,divider.getLeftSideLine().getStartPaddingDp());
                int endSpace = DpUtils.dp2px(context ,divider.getLeftSideLine().getEndPaddingDp());
                drawLeftLine(child, c, parent, divider.getLeftSideLine().getColor() , thickness, startSpace, endSpace);
            }
            if(divider.getTopSideLine().isHave()) {
                int thickness = DpUtils.dp2px(context ,divider.getTopSideLine().getWidthDp());
                int startSpace = DpUtils.dp2px(context ,divider.getTopSideLine().getStartPaddingDp());
                int endSpace = DpUtils.dp2px(context ,divider.getTopSideLine().getEndPaddingDp());
                drawTopLine(child, c, parent, divider.topSideLine.getColor() , thickness, startSpace, endSpace);
            }
            if(divider.getRightSideLine().isHave()) {
                int thickness = DpUtils.dp2px(context ,divider.getRightSideLine().getWidthDp());
                int startSpace = DpUtils.dp2px(context ,divider.getRightSideLine().getStartPaddingDp());
                int endSpace = DpUtils.dp2px(context ,divider.getRightSideLine().getEndPaddingDp());
                drawRightLine(child, c, parent, divider.getRightSideLine().getColor() , thickness, startSpace, endSpace);
            }
            if(divider.getBottomSideLine().isHave()) {
                int thickness = DpUtils.dp2px(context ,divider.getBottomSideLine().getWidthDp());
                int startSpace = DpUtils.dp2px(context ,divider.getBottomSideLine().getStartPaddingDp());
                int endSpace = DpUtils.dp2px(context ,divider.getBottomSideLine().getEndPaddingDp());
                drawBottomLine(child, c, parent, divider.getBottomSideLine().getColor() , thickness, startSpace, endSpace);

            }
        }
    }

    /**
     * Returns the divider description for a layout position, or null for none; called once per
     * item in getItemOffsets and again in onDraw.
     */
    @Nullable
    public abstract Y_Divider getDivider(int itemPosition, RecyclerView parent) ;


    private void drawTopLine(View child, Canvas c, RecyclerView parent, @ColorInt int color, int thickness, int startDiff, int endDiff) {
        final int left, right, top;
        // Padding of 0 or less on the start end stretches the line by its thickness past the
        // item's left edge, and on the far end past its right edge, so lines of touching items
        // meet at the corners; a positive padding instead insets that end. Example: thickness 2,
        // child from x 100 to 300 with no margins: no padding draws 98 to 302, padding 10 at each
        // end draws 110 to 290.
        if(startDiff <= 0) {
            startDiff = -thickness;
        }
        if(endDiff <= 0) {
            endDiff = thickness;
        }else{
            endDiff = -endDiff;
        }
        RecyclerView.LayoutParams params;
        params = (RecyclerView.LayoutParams) child.getLayoutParams();
        left = child.getLeft() - params.leftMargin + startDiff;
        right = child.getRight() + params.rightMargin + endDiff;
        // The line sits in the band just above the child's top margin, the space reserved by
        // getItemOffsets.
        top = child.getTop() - params.topMargin;

        paint.setColor(color);
        c.drawRect(left, top - thickness, right, top, paint);
    }

    private void drawBottomLine(View child, Canvas c, RecyclerView parent, @ColorInt int color, int thickness, int startDiff, int endDiff) {
        final int left, right, bottom;
        if(startDiff <= 0) {
            startDiff = -thickness;
        }
        if(endDiff <= 0) {
            endDiff = thickness;
        }else{
            endDiff = -endDiff;
        }
        RecyclerView.LayoutParams params;
        params = (RecyclerView.LayoutParams) child.getLayoutParams();
        left = child.getLeft() - params.leftMargin + startDiff;
        right = child.getRight() + params.rightMargin + endDiff;
        // The bottom line fills from the outer edge of the bottom margin down by thickness.
        bottom = child.getBottom() + params.bottomMargin;

        paint.setColor(color);
        c.drawRect(left, bottom, right, bottom + thickness, paint);
    }

    private void drawLeftLine(View child, Canvas c, RecyclerView parent, @ColorInt int color, int thickness, int startDiff, int endDiff) {
        // Same end rules as drawTopLine, applied vertically: start is the top end, end is the
        // bottom end.
        if(startDiff <= 0) {
            startDiff = -thickness;
        }
        if(endDiff <= 0) {
            endDiff = thickness;
        }else{
            endDiff = -endDiff;
        }
        final int top, bottom, left;
        RecyclerView.LayoutParams params;
        params = (RecyclerView.LayoutParams) child.getLayoutParams();
        top = child.getTop() - params.topMargin + startDiff;
        bottom = child.getBottom() + params.bottomMargin + endDiff;
        left = child.getLeft() - params.leftMargin;
        paint.setColor(color);
        // Painted in the band left of the child's left margin.
        c.drawRect(left - thickness, top, left, bottom, paint);
    }

    private void drawRightLine(View child, Canvas c, RecyclerView parent, @ColorInt int color, int thickness, int startDiff, int endDiff) {
        if(startDiff <= 0) {
            startDiff = -thickness;
        }

        if(endDiff <= 0) {
            endDiff = thickness;
        }else{
            endDiff = -endDiff;
        }
        final int top, bottom, right;
        RecyclerView.LayoutParams params;
        params = (RecyclerView.LayoutParams) child.getLayoutParams();
        top = child.getTop() - params.topMargin + startDiff;
        bottom = child.getBottom() + params.bottomMargin + endDiff;
        right = child.getRight() + params.rightMargin;
        paint.setColor(color);
        // Painted in the band right of the child's right margin.
        c.drawRect(right, top, right + thickness, bottom, paint);
    }
}
