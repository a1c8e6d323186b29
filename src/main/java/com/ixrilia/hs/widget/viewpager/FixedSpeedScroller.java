package com.ixrilia.hs.widget.viewpager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller that runs every scroll for a fixed duration, to slow down or speed up ViewPager page
 * changes. A null interpolator uses the default one.
 */
public class FixedSpeedScroller extends Scroller {

    private int duration;

    public FixedSpeedScroller(Context context) {
        super(context);
        this.duration = 250;
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator, int duration) {
        super(context, interpolator);
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignoredDuration) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
