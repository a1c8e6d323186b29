/*
 * Lets a staggered grid reuse a GridLayoutManager.SpanSizeLookup. Before each measure pass it
 * walks every adapter position, and any position whose lookup returns a span above 1 has its
 * view's layout params marked full-span. That view then stretches across all columns.
 * setSpanSizeLookup must be called before the first measure, because onMeasure calls the lookup
 * directly.
 */
package com.ixrilia.hs.widget.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    private final String tag = getClass().getSimpleName();

    public ExStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    GridLayoutManager.SpanSizeLookup spanSizeLookup;

    public void setSpanSizeLookup(GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }


    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        //跨度大于1的item设为占满整行
        for (int i = 0; i < getItemCount(); i++) {
            if (spanSizeLookup.getSpanSize(i) > 1) {
                try {
                    // getViewForPosition can create and bind a view even for an item that is off
                    // screen. Any exception is printed, and that item is left as it was before
                    // continuing.
                    View view = recycler.getViewForPosition(i);
                    if (view != null) {
                        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                        layoutParams.setFullSpan(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }
}
