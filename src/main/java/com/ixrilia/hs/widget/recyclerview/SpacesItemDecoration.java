package com.ixrilia.hs.widget.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a grid of products (dp): edgeSpace at the left and right edges, middleSpace between
 * columns (split over the two sides), bottomSpace below each item. setItemCount keeps the item
 * count of the list, so rows past it (a loading footer) get no spacing.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int edgeSpace;
    private final int middleSpace;
    private final int bottomSpace;
    private int itemCount = Integer.MAX_VALUE;

    public SpacesItemDecoration(Context context, int edgeSpace, int middleSpace, int bottomSpace) {
        float density = context.getResources().getDisplayMetrics().density;
        this.edgeSpace = (int) (edgeSpace * density);
        this.middleSpace = (int) (middleSpace * density);
        this.bottomSpace = (int) (bottomSpace * density);
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0 || position >= itemCount) {
            return;
        }
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int column = position % spanCount;
        outRect.left = column == 0 ? edgeSpace : middleSpace / 2;
        outRect.right = column == spanCount - 1 ? edgeSpace : middleSpace / 2;
        outRect.bottom = bottomSpace;
    }
}
