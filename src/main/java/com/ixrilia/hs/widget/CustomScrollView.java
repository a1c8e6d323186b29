/*
 * A NestedScrollView that reports vertical scroll changes to one optional listener, passing the
 * old and new offsets and whether the content moved back toward the top.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class CustomScrollView extends NestedScrollView {
    private OnScrollListener scrollListener = null;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, final int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollListener != null) {
            // Only vertical movement is reported, so a change in x alone calls nothing. to_up is
            // true when the offset shrinks, for example from 300 to 250.
            if (oldy < y) {
                scrollListener.onScrolled(oldy, y, false);
            } else if (oldy > y) {
                scrollListener.onScrolled(oldy, y, true);
            }
        }
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public interface OnScrollListener {
        void onScrolled(int oldy, int y, boolean to_up);
    }
}
