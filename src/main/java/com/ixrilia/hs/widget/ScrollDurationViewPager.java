/*
 * Places a FixedSpeedScroller built with a given duration into ViewPager's private mScroller field
 * through reflection. Later calls only change that scroller's duration.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.widget.viewpager.FixedSpeedScroller;

import java.lang.reflect.Field;

/**
 * ViewPager whose animated page changes take a set duration (800 ms by default).
 */
public class ScrollDurationViewPager extends ViewPager {

    private FixedSpeedScroller scroller;

    public ScrollDurationViewPager(Context context) {
        this(context, null);
    }

    public ScrollDurationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScrollDuration(800);
    }

    /**
     * Duration in ms of animated page changes.
     */
    public void setScrollDuration(int duration) {
        // After a successful swap, the same scroller is reused instead of being replaced.
        if (scroller != null) {
            scroller.setDuration(duration);
            return;
        }
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            scroller = new FixedSpeedScroller(getContext(), null, duration);
            field.set(this, scroller);
        } catch (Exception e) {
            // If the field lookup or assignment throws, scroller stays null and the pager keeps
            // its own scroller. The next call tries the swap again.
            scroller = null;
        }
    }
}
