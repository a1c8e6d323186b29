/*
 * Animates the layout's horizontal scroll with a Scroller. smoothScrollToX starts the scroll and
 * requests a frame; computeScroll, called during drawing, applies each step and requests the next
 * until the Scroller finishes.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A list row that can be scrolled sideways (to reveal a delete area) and animated back with
 * smoothScrollToX.
 */
public class ScrollLinerLayout extends LinearLayout {

    private final Scroller scroller;

    public ScrollLinerLayout(Context context) {
        this(context, null);
    }

    public ScrollLinerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLinerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
    }

    /**
     * Animates the horizontal scroll to x.
     */
    public void smoothScrollToX(int x) {
        // Stopping a running animation first makes the new one start from the actual current
        // scrollX.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        int scrollX = getScrollX();
        // Duration grows with distance and is capped: 100px takes 300 ms, while 200px would take
        // 500 ms and is cut to 400.
        scroller.startScroll(scrollX, 0, x - scrollX, 0, Math.min(400, Math.abs(x - scrollX) * 2 + 100));
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
