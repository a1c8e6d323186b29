/*
 * Inner vertical list that hands the unused part of an upward fling to the nearest ancestor
 * ParentRecyclerView. fling records the accepted upward velocity, onScrolled sums the pixels
 * actually scrolled since that fling began, and when scrolling goes idle at the top, the distance
 * the fling would still have covered becomes a velocity for the parent. FlingCalculator converts
 * between velocity and distance in both directions. A new touch clears the pending velocity, so a
 * fling is handed on only if it ends on its own.
 */
package com.ixrilia.hs.widget.recycler_view_tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ChildRecyclerView extends RecyclerView {
    /**
     * 相对于父Recycler的y偏移
     * 每次自身发生滚动的时候，自增。如果到顶部后，则将其重置。
     */
    public int accumulatedDy;

    /**
     * 是否需要在自增之前，将accumulatedDy重置
     */
    public boolean needsOffsetReset;

    /**
     * 是否拦截嵌套滑动
     */
    private boolean interceptNestedScrolling;


    /**
     * 惯性滑动时自然衰减滑动距离计算器
     */
    private FlingCalculator flingCalculator;

    private int flingRange = 0;
    /**
     * Upward fling velocity waiting to be handed to the parent; zero means nothing is pending.
     */
    private int pendingScrollY = 0;
    private ParentRecyclerView parentView;

    public ChildRecyclerView(Context context) {
        this(context, null);
    }

    public ChildRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChildRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroller();
    }

    /**
     * 自动衰弱化惯性计算
     */
    private void initScroller() {
        flingCalculator = new FlingCalculator(getContext());
        flingRange = flingCalculator.getScrollDeltaForDistance(getResources().getDisplayMetrics().heightPixels * 4.0F);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }


    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // Idle means the child has stopped, so whatever is left of the recorded fling is
            // handed over here, before the superclass notifies its listeners.
            dispatchRemainingToParent();
        }
        super.onScrollStateChanged(state);
    }

    @Override
    public boolean fling(final int velocityX, final int velocityY) {
        if (!isAttachedToWindow()) {
            return false;
        }
        if (interceptNestedScrolling) {
            disableNestedScrollOnFling(velocityY);
        }
        boolean isSuper = super.fling(velocityX, velocityY);
        // Only an accepted upward (negative) velocity is kept for handoff. The next onScrolled call
        // restarts accumulatedDy from zero.
        if (isSuper && velocityY < 0) {
            needsOffsetReset = true;
            pendingScrollY = velocityY;
        } else {
            //向下滑动，父View不滑动
            pendingScrollY = 0;
        }
        return isSuper;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e != null && e.getAction() == MotionEvent.ACTION_DOWN) {
            // A new finger down cancels any handoff left over from the previous fling.
            pendingScrollY = 0;
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (needsOffsetReset) {
            accumulatedDy = 0;
            needsOffsetReset = false;
        }
        accumulatedDy += dy;
    }

    /**
     * Turns nested scrolling off for an upward fling whose speed magnitude exceeds the offset
     * summed so far, comparing a velocity with a pixel count: velocityY -3000 against
     * accumulatedDy 800 turns it off.
     */
    private void disableNestedScrollOnFling(float velocityY) {
        if (velocityY < 0) {
            if (Math.abs(velocityY) > accumulatedDy) {
                if (isNestedScrollingEnabled()) {
                    setNestedScrollingEnabled(false);
                }
            }
        }
    }

    /**
     * 分发剩余的惯性滑动给父View
     */
    private void dispatchRemainingToParent() {
        parentView = findParentRecyclerView();
        if (parentView == null) {
            return;
        }
        if (isAtTop() && pendingScrollY != 0) {
            double flingDistance = flingCalculator.getFlingDistance(pendingScrollY);
            // Hands on only if the fling would have travelled farther than the child actually
            // moved.
            if (flingDistance > Math.abs(accumulatedDy)) {

                // accumulatedDy is negative after upward scrolling, so the sum is the remainder: a
                // fling worth 3000 px with accumulatedDy -1200 leaves 1800 px, which is converted
                // to a velocity and negated so that the parent also flings upward.
                parentView.fling(0, -flingCalculator.getScrollDeltaForDistance(flingDistance + accumulatedDy));
            }
            accumulatedDy = 0;
            pendingScrollY = 0;
        }
    }

    private ParentRecyclerView findParentRecyclerView() {
        ViewParent parent = getParent();
        // Walks up through intermediate containers and yields null when no ancestor is a
        // ParentRecyclerView.
        while (parent != null && !(parent instanceof ParentRecyclerView)) {
            parent = parent.getParent();
        }
        return (ParentRecyclerView) parent;
    }


    public boolean isAtTop() {
        return !canScrollVertically(-1);
    }

    public boolean isInterceptNestedScrolling() {
        return interceptNestedScrolling;
    }

    public void setInterceptNestedScrolling(boolean interceptNestedScrolling) {
        this.interceptNestedScrolling = interceptNestedScrolling;
    }
}
