package com.ixrilia.hs.widget.recycler_view_tab;

import android.content.Context;
import android.util.AttributeSet;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * The home page's pull-to-refresh container (fragment_home), around the ParentRecyclerView of the
 * tab lists; it behaves as a plain SmoothRefreshLayout.
 */
public class CustomRefreshLayout extends SmoothRefreshLayout {

    public CustomRefreshLayout(Context context) {
        super(context);
    }

    public CustomRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
