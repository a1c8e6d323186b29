/*
 * Outer vertical list that shares one scroll gesture with a ChildRecyclerView obtained from a
 * ChannelAdapter. While the parent can still move down it takes drags and flings first; at the
 * bottom, touch deltas and the rest of a downward fling go to the child, and upward motion returns
 * to the parent only once the child is at its top. parentCanScroll, written by the touch handlers
 * and read by the layout manager from initLayoutManager, gates parent movement. A downward fling
 * is recorded in fling, its scrolled pixels are summed in onScrolled, and the remainder goes to
 * the child on idle.
 */
package com.ixrilia.hs.widget.recycler_view_tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.adapter.ChannelAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

public class ParentRecyclerView extends RecyclerView {

    /**
     * 父View是否可以滑动
     */
    public AtomicBoolean parentCanScroll;

    public ParentRecyclerView(Context context) {
        this(context, null);
    }

    public ParentRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initScrollHandling();
    }

    private boolean interceptNestedScrolling;

    private int flingRange;


    /**
     * 惯性滑动时自然衰减滑动距离计算器
     */
    private FlingCalculator flingCalculator;

    private int accumulatedDy;
    /**
     * Downward fling velocity waiting for handoff to the child; zero means none.
     */
    private int pendingFlingY;
    private float lastTouchY;

    public boolean hasPendingFling = false;


    private void initScrollHandling() {
        flingCalculator = new FlingCalculator(getContext());

        parentCanScroll = new AtomicBoolean(true);
        /**
         * 根据最大滑动距离（4个屏幕）计算对应速度
         */
        flingRange = flingCalculator.getScrollDeltaForDistance(getResources().getDisplayMetrics().heightPixels * 4.0F);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    settleChildScroll();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (hasPendingFling) {
                    accumulatedDy = 0;
                    hasPendingFling = false;
                }
                accumulatedDy += dy;
                // With interception on, every parent scroll step pushes the flag to the child and
                // re-syncs nested scrolling.
                if (interceptNestedScrolling) {
                    syncChildInterception();
                }
            }
        });
    }


    /**
     * 处理开放的惯性滑动
     */
    private void settleChildScroll() {
        if (isAtBottom() && pendingFlingY != 0) {
            double flingDistance = flingCalculator.getFlingDistance(pendingFlingY);
            // accumulatedDy is positive after scrolling down: a fling worth 2500 px that moved the
            // parent 900 px leaves 1600 px, converted into the velocity the child flings with.
            if (flingDistance > accumulatedDy) {
                scrollChildBy(flingCalculator.getScrollDeltaForDistance(flingDistance - accumulatedDy));
            }
        }
        // Cleared whether or not a handoff happened, so a stale value never carries into the next
        // fling.
        accumulatedDy = 0;
        pendingFlingY = 0;
    }

    /**
     * 将剩余的惯性速度交给子RecyclerView
     */
    private void scrollChildBy(int velocityY) {
        ChildRecyclerView childRecyclerView = getChildRecyclerView();
        if (childRecyclerView != null) {
            childRecyclerView.fling(0, velocityY);
        }
    }

    /**
     * 是否到底部
     */
    private boolean isAtBottom() {
        return !canScrollVertically(1);
    }

    private void callSuperFling(int velocityY) {
        // Goes straight to RecyclerView.scrollToPosition, bypassing this class's override, so the
        // delayed call neither forwards to the child again nor reposts itself.
        super.scrollToPosition(velocityY);
    }


    /**
     * 告诉子RecyclerView 是否需要拦截Fling事件
     */
    private void syncChildInterception() {
        ChildRecyclerView childRecyclerView = getChildRecyclerView();
        if (childRecyclerView != null) {
            childRecyclerView.setInterceptNestedScrolling(interceptNestedScrolling);
            // The parent's own nested scrolling is off while the child is attached and on
            // otherwise.
            if (childRecyclerView.isAttachedToWindow()) {
                setNestedScrollingEnabled(false);
            } else {
                setNestedScrollingEnabled(true);
            }
        }
    }

    @Override
    public void scrollToPosition(final int velocityY) {
        ChildRecyclerView childRecyclerView = getChildRecyclerView();
        if (childRecyclerView != null) {
            // The child jumps to the same position first; the parent follows 50 ms later through
            // callSuperFling.
            childRecyclerView.scrollToPosition(velocityY);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                callSuperFling(velocityY);
            }
        }, 50);
    }

    public ChildRecyclerView getChildRecyclerView() {
        // Only a ChannelAdapter supplies the child; any other adapter, or none, yields null, which
        // every caller checks.
        if (getAdapter() != null && getAdapter() instanceof ChannelAdapter) {
            return ((ChannelAdapter) getAdapter()).getChannelRecyclerView();
        }
        return null;
    }


    /**
     * Must be called to install the layout manager that reads parentCanScroll; its overrides catch
     * exceptions from layout, disappearing views and scrolling, print them, and report 0 pixels
     * scrolled on failure.
     */
    public void initLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public void addDisappearingView(View child) {
                try {
                    super.addDisappearingView(child);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                ChildRecyclerView child = getChildRecyclerView();
                // The parent scrolls when allowed, when there is no child, or when the child is
                // already at its top.
                return             parentCanScroll.get()
                        || child == null
                        || child.isAtTop();
            }

            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    return super.scrollVerticallyBy(dy, recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        };
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        setLayoutManager(layoutManager);
    }

    /**
     * 子View是否已滑动
     */
    public boolean isChildScrolled() {
        ChildRecyclerView child = getChildRecyclerView();
        if (child != null) {
            return !child.isAtTop();
        }
        return false;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e != null && e.getAction() == MotionEvent.ACTION_DOWN) {
            // A new finger down cancels any pending handoff and stops the parent's own fling.
            pendingFlingY = 0;
            stopScroll();
        }
        // Every non-move event resets the touch baseline and allows parent scrolling only while it
        // is not at the bottom.
        if (e != null && e.getAction() != MotionEvent.ACTION_MOVE) {
            lastTouchY = 0;
            parentCanScroll.set(!isAtBottom());
        }
        try {
            return super.dispatchTouchEvent(e);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        boolean isSuper = super.fling(velocityX, velocityY);
        // Only an accepted downward (positive) velocity is kept for handoff to the child.
        if (isSuper && velocityY > 0) {
            //向上滑动，父View滚动。子VIew要重置。
            hasPendingFling = true;
            pendingFlingY = velocityY;
        } else {
            //向下滑动，父View不滑动
            pendingFlingY = 0;
        }
        return isSuper;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Accepts nested scrolling on any axis, but only from a ChildRecyclerView.
        return target != null && target instanceof ChildRecyclerView;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Reports every post-fling as consumed.
        return true;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        ChildRecyclerView childRecyclerView = getChildRecyclerView();

        boolean selfScrollableDown = velocityY > 0 && !isAtBottom();
        boolean childScrollableUp = !(velocityY >= 0) && childRecyclerView != null && childRecyclerView.isAtTop();

        // Either a downward fling while the parent can still move down, or an upward fling with
        // the child at its top: the parent flings and returns true so the child does not.
        if (selfScrollableDown || childScrollableUp) {
            fling(0, (int) velocityY);
            return true;
        }

        return false;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        ChildRecyclerView childRecyclerView = getChildRecyclerView();

        boolean selfScrollableDown = dy > 0 && !isAtBottom();
        boolean childScrollableUp = dy < 0 && childRecyclerView != null && childRecyclerView.isAtTop();

        // Same rules for drags: the parent scrolls the full dy and marks all of it consumed, so dy
        // 40 with the parent above its bottom moves only the parent, by 40 px.
        if (selfScrollableDown || childScrollableUp) {
            scrollBy(0, dy);
            consumed[1] = dy;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Zero marks a missing baseline, set by dispatchTouchEvent on each non-move event; a real
        // touch at y 0 also counts as unset.
        if (lastTouchY==0) {
            lastTouchY = e.getY();
        }
        if (isAtBottom()) {
            RecyclerView child = getChildRecyclerView();
            if (child != null) {
                // A finger moving up from 500 to 470 gives dy 30 and scrolls the child down 30 px,
                // while parentCanScroll false keeps the parent still unless the child is at its
                // top.
                int dy = (int) (lastTouchY - e.getY());
                parentCanScroll.set(false);
                child.scrollBy(0, dy);
            }
        }
        if (e.getAction() == MotionEvent.ACTION_UP) {
            parentCanScroll.set(true);
        }
        lastTouchY = e.getY();

        try {
            return super.onTouchEvent(e);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 设置是否拦截嵌套滑动
     */
    public void setInterceptNestedScrolling(boolean interceptNestedScrolling) {
        this.interceptNestedScrolling = interceptNestedScrolling;
    }
}
