package com.ixrilia.hs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * Vertical layout of a top view, a sticky indicator (tab strip) and a content view (pager). When
 * the content scrolls up, the top view scrolls away first until the indicator reaches the top
 * and sticks there; scrolling back down shows the top view again once the content is at its
 * start. The listener hears the layout's scroll position, flings and whether the top is fully
 * shown.
 */
public class StickyNavLayout extends LinearLayout {

    public interface StickyNavScrollListener {
        void onNestedPreFling(float velocityY);

        void onRefreshState(boolean isTop);

        /**
         * dy is the layout's current scroll offset (how far the top view is scrolled away).
         */
        void onNestedPreScroll(int dx, int dy);
    }

    private final OverScroller scroller;
    private StickyNavScrollListener stickyNavScrollListener;
    private int topViewHeight;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
    }

    public void setStickyNavScrollListener(StickyNavScrollListener listener) {
        this.stickyNavScrollListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() >= 3) {
            // The content gets the full height below the indicator, so after the top view has
            // scrolled away it fills the screen.
            View indicator = getChildAt(1);
            View content = getChildAt(2);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            int height = getMeasuredHeight() - indicator.getMeasuredHeight();
            if (params.height != height) {
                params.height = height;
                content.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                setMeasuredDimension(getMeasuredWidth(), getChildAt(0).getMeasuredHeight() + indicator.getMeasuredHeight() + height);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        topViewHeight = getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        topViewHeight = getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() : 0;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
    }

    @Override
    public void onStopNestedScroll(View target) {
        if (stickyNavScrollListener != null) {
            stickyNavScrollListener.onRefreshState(getScrollY() == 0);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        boolean hideTop = dy > 0 && getScrollY() < topViewHeight;
        boolean showTop = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideTop || showTop) {
            int before = getScrollY();
            scrollBy(0, dy);
            consumed[1] = getScrollY() - before;
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        if (stickyNavScrollListener != null) {
            stickyNavScrollListener.onNestedPreFling(velocityY);
        }
        // While the top view is partly visible the fling moves the layout itself.
        if (getScrollY() > 0 && getScrollY() < topViewHeight) {
            fling((int) velocityY);
            return true;
        }
        return false;
    }

    private void fling(int velocityY) {
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, topViewHeight);
        postInvalidateOnAnimation();
    }

    @Override
    public void scrollTo(int x, int y) {
        y = Math.max(0, Math.min(y, topViewHeight));
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        if (stickyNavScrollListener != null) {
            stickyNavScrollListener.onNestedPreScroll(x, getScrollY());
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
