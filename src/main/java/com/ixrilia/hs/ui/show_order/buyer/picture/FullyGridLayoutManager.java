/*
 * Sizes a grid RecyclerView to fit its items when the parent does not fix its size. onMeasure
 * walks every adapter position and asks measureChild for a child size in the shared childSize
 * array. It sums one size per row when vertical, or per column when horizontal, and takes the
 * cross-axis size from the first item only. A dimension given with EXACTLY is used as it is,
 * replacing the summed value.
 */
package com.ixrilia.hs.ui.show_order.buyer.picture;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 按全部子项尺寸测量自身的GridLayoutManager，非EXACTLY模式下包裹内容
 */
public class FullyGridLayoutManager extends GridLayoutManager {
    /**
     * Scratch buffer that measureChild fills with {width, height}, margins included. It is reused
     * across positions, so a position that is not measured repeats the previous values.
     */
    private int[] childSize=new int[2];
    /**
     * A separate State instance, not the one passed to onMeasure; its item count decides whether
     * measureChild measures anything.
     */
    final RecyclerView.State state=new RecyclerView.State();
    public FullyGridLayoutManager(Context context,int spanCount){
        super(context,spanCount);
    }
    public FullyGridLayoutManager(Context context, int spanCount,
                                  int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }


    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec){
        int widhtMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode= View.MeasureSpec.getMode(heightSpec);
        int widthSize=View.MeasureSpec.getSize(widthSpec);
        int heightSize=View.MeasureSpec.getSize(heightSpec);
        int width=0;
        int height=0;
        int count=getItemCount();
        int span=getSpanCount();
        // Only the item that starts each row (or column) adds to the main axis. Example: vertical,
        // span 3, seven items each 100 tall and 80 wide; i = 0, 3 and 6 each add 100, so height is
        // 300, and width is 80, taken from item 0.
        for (int i=0;i<count;i++)
        {
            measureChild(recycler,i, View.MeasureSpec.makeMeasureSpec(i,View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(i,View.MeasureSpec.UNSPECIFIED),childSize);
            if (getOrientation()==RecyclerView.HORIZONTAL)
            {
                if (i%span==0)
                {
                    width=width+childSize[0];
                }
                if (i==0)
                {
                    height=childSize[1];
                }
            }
            else
            {
                if (i%span==0)
                {
                    height=height+childSize[1];
                }
                if (i==0)
                {
                    width=childSize[0];
                }
            }
        }
        // AT_MOST and UNSPECIFIED both keep the summed value, so the result is not clamped to
        // widthSize or heightSize.
        width=widhtMode==View.MeasureSpec.EXACTLY ? widthSize : width;
        height=heightMode== View.MeasureSpec.EXACTLY ? heightSize :height;
        setMeasuredDimension(width, height);
    }
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec,
            int[] measuredDimension) {
        // Measurement only happens when position is below the item count of the state field;
        // otherwise measuredDimension is left untouched.
        if (position < state.getItemCount()) {
            try{
                // The view is always fetched for adapter position 0, whatever position is passed,
                // so each item is measured with the first item's content.
                View view = recycler.getViewForPosition(0);
                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    // getChildMeasureSpec takes off this layout manager's padding and applies the
                    // child's own layout params to build the child spec.
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] =
                            view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] =
                            view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    // Returned to the recycler so the view can be reused by the real layout pass.
                    recycler.recycleView(view);
                }
            }catch (Exception e)
            {
                // Any failure while getting or measuring the view is only printed, and
                // measuredDimension keeps its previous values.
                e.printStackTrace();
            }
        }
    }

}
