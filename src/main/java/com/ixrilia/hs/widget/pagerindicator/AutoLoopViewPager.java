/*
 * Pages a ViewPager on a timer. A main-thread Handler reposts scrollTask every interval while
 * autoScroll is set, and each run moves one page in the chosen direction, wrapping at the ends
 * when cycle is on. The constructor swaps ViewPager's private scroller for a DurationScroller by
 * reflection, and scrollTask raises its factor only around its own page change. Touches pause and
 * resume the timer. Detaching and re-attaching drop and repost the timer, while autoScroll keeps
 * the caller's intent.
 */
package com.ixrilia.hs.widget.pagerindicator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager that pages by itself every interval. Direction 1 moves right (to the next page),
 * 0 left. With cycle on it wraps around at the ends (animated when border animation is on).
 * Touching pauses the auto paging; the duration factor stretches the paging animation.
 */
public class AutoLoopViewPager extends ViewPager {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    private static final long DEFAULT_INTERVAL = 1500L;

    /**
     * Main-looper handler, so scrollTask runs on the UI thread where setCurrentItem is allowed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = DEFAULT_INTERVAL;
    private int direction = RIGHT;
    private boolean cycle = true;
    private boolean borderAnimation = true;
    private boolean boundaryCaching;
    private boolean autoScroll;
    private boolean stoppedByTouch;
    private double autoScrollFactor = 1.0;
    private DurationScroller scroller;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // A run that was already posted when stopAutoScroll was called exits here without
            // paging or rescheduling.
            if (!autoScroll) {
                return;
            }
            // The factor is raised only while scrollOnce runs and is reset right after, so swipes
            // by the user keep the normal duration. If the scroller could not be swapped in,
            // paging runs at normal speed.
            if (scroller != null) {
                scroller.factor = autoScrollFactor;
            }
            scrollOnce();
            if (scroller != null) {
                scroller.factor = 1.0;
            }
            // Reads interval on each run, so setInterval takes effect from the next reschedule.
            handler.postDelayed(this, interval);
        }
    };

    public AutoLoopViewPager(Context context) {
        this(context, null);
    }

    public AutoLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            // Reuses ViewPager's own interpolator so only the duration differs from the stock
            // animation; any reflection failure leaves scroller null.
            scroller = new DurationScroller(context, (Interpolator) interpolatorField.get(null));
            field.set(this, scroller);
        } catch (Exception e) {
            scroller = null;
        }
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first keeps repeated calls from queueing a second task that would double the
        // paging rate.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // There is nothing to page with no adapter or a single page.
        if (count <= 1) {
            return;
        }
        int current = getCurrentItem();
        // Any direction other than LEFT moves right. Example with 3 pages: at page 2 moving right,
        // next is 3, which wraps to page 0 when cycle is on and stays put otherwise.
        int next = direction == LEFT ? current - 1 : current + 1;
        if (next < 0) {
            if (cycle) {
                setCurrentItem(count - 1, borderAnimation);
            }
        } else if (next >= count) {
            if (cycle) {
                setCurrentItem(0, borderAnimation);
            }
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Auto paging starts by itself only for adapters with more than one page.
        if (adapter != null && adapter.getCount() > 1) {
            startAutoScroll();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Down pauses only an active timer, and up or cancel restarts only a timer this touch
        // paused, so a caller's stopAutoScroll is not undone.
        if (action == MotionEvent.ACTION_DOWN && autoScroll) {
            stoppedByTouch = true;
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
            stoppedByTouch = false;
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Posted runs are dropped while detached, but autoScroll stays set so onAttachedToWindow
        // can repost.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, interval);
        }
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public long getInterval() {
        return interval;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setBorderAnimation(boolean borderAnimation) {
        this.borderAnimation = borderAnimation;
    }

    /**
     * Keeps neighbouring pages alive so wrapping around at the ends does not rebuild them.
     */
    public void setBoundaryCaching(boolean boundaryCaching) {
        this.boundaryCaching = boundaryCaching;
        if (boundaryCaching) {
            // Raises the limit to at least 2 and never lowers it, even when caching is turned off.
            setOffscreenPageLimit(Math.max(getOffscreenPageLimit(), 2));
        }
    }

    public boolean isBoundaryCaching() {
        return boundaryCaching;
    }

    /**
     * How many times longer than normal an automatic page change animates.
     */
    public void setAutoScrollDurationFactor(double factor) {
        this.autoScrollFactor = factor;
    }

    private static class DurationScroller extends Scroller {
        double factor = 1.0;

        DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Example: a 600 ms page change with factor 1.5 lasts 900 ms; the product is truncated
            // to int.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
