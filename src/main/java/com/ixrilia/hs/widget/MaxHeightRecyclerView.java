/*
 * Caps a RecyclerView's measured height. When maxHeight is positive, onMeasure swaps the parent's
 * height spec for an AT_MOST spec of maxHeight pixels, so the list wraps shorter content and stops
 * growing at the cap.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that is never measured taller than maxHeight; 0 means no limit.
 */
public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * Height in pixels. A value of 0 or below leaves the parent's spec untouched.
     */
    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight > 0) {
            // The parent's spec is dropped even when it is EXACTLY. With maxHeight 600 and a
            // parent demanding 800, the view ends up at most 600 pixels.
            heightSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
