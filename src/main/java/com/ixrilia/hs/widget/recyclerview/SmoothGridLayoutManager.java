/*
 * A GridLayoutManager whose smoothScrollToPosition uses its own LinearSmoothScroller. That
 * scroller runs at a fixed speed tied to screen density, so a programmatic smooth scroll moves at
 * a set pace per pixel.
 */
package com.ixrilia.hs.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothGridLayoutManager extends GridLayoutManager {

    private static class SpeedSmoothScroller extends LinearSmoothScroller {

        public SpeedSmoothScroller(Context context) {
            super(context);
        }

        //每像素滚动耗时，数值越大滚动越慢
        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Returns milliseconds per pixel. Example: on a 400 dpi screen, 200 / 400 = 0.5 ms per
            // pixel, so a 1000-pixel scroll lasts about 500 ms. A larger numerator makes scrolling
            // slower.
            return 200f/displayMetrics.densityDpi;
        }
    }

    public SmoothGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * @param context RecyclerView所在Activity的Context
     * @param spanCount RecyclerView类似网格状布局时，设置一行网格数，列表式布局设为1
     * @param orientation 水平滚动，为HORIZONTAL,还是垂直滚动,为VERTICAL
     * @param reverseLayout 是否反向，清单中数据是否反向排列，一般为false
     */
    public SmoothGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public SmoothGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        SpeedSmoothScroller scroller = new SpeedSmoothScroller(recyclerView.getContext());

        // The target must be set before starting. The scroller then moves toward the target
        // position until its view is laid out, and settles onto it.
        scroller.setTargetPosition(position);

        startSmoothScroll(scroller);
    }


}
