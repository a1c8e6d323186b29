/*
 * Converts between a fling velocity and the distance it travels under one log-based deceleration
 * model, so callers can work out how far a fling goes and what velocity covers a leftover
 * distance. getFlingDistance and getScrollDeltaForDistance are inverses up to integer truncation,
 * and both drop the sign.
 */
package com.ixrilia.hs.widget.recycler_view_tab;

import android.content.Context;
import android.view.ViewConfiguration;

public class FlingCalculator {
    private double flingPhysicalCoefficient;
    /**
     * About 2.358, which makes distance grow with velocity to the power ratio/(ratio-1), about
     * 1.74.
     */
    private double decelerationRatio = Math.log(0.78) / Math.log(0.9);
    private double scrollFriction = ViewConfiguration.getScrollFriction();

    public FlingCalculator(Context context) {
        flingPhysicalCoefficient = context.getResources().getDisplayMetrics().density
                * 160.0f
                * 386.0878f
                * 0.84f;

    }

    private double logOfVelocity(int velocity) {
        return Math.log(Math.abs(velocity) * 0.35f / (scrollFriction * flingPhysicalCoefficient));
    }

    private double logOfDistance(double distance) {
        return ((decelerationRatio - 1) * Math.log(distance / (scrollFriction * flingPhysicalCoefficient))) / decelerationRatio;
    }

    public double getFlingDistance(int velocity) {
        return scrollFriction * flingPhysicalCoefficient * Math.exp(logOfVelocity(velocity) * (decelerationRatio / (decelerationRatio - 1)));
    }

    public int getScrollDeltaForDistance(double distance) {
        // The int cast and absolute value yield a non-negative whole velocity; callers apply the
        // direction themselves.
        return Math.abs((int) (Math.exp(logOfDistance(distance)) * scrollFriction * flingPhysicalCoefficient / 0.35f));
    }
}
