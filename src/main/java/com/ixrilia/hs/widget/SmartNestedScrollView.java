/*
 * Leaves mostly horizontal drags to child views. A down event resets running totals of absolute x
 * and y travel. Each move adds its step sizes and declines to intercept while horizontal travel
 * leads, otherwise deferring to NestedScrollView's own decision.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

public class SmartNestedScrollView extends NestedScrollView {


    private float touchStartX;
    private float touchStartY;

    private float totalDx;
    private float totalDy;

    private float lastX;
    private float lastY;

    private int edgeSlop = 0;

    public SmartNestedScrollView(Context context) {
        super(context);
        initTouchSlop(context);
    }

    private void initTouchSlop(Context context) {
        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }


    public SmartNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    public SmartNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        final float x = ev.getX();
        final float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Totals start fresh for each gesture, and the down event still reaches super so
                // NestedScrollView records its start point.
                totalDy = 0;
                totalDx = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                computeScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY();
                float dx = ev.getX();
                // Steps add as absolute values, so back-and-forth motion accumulates. Example:
                // steps (6, 2) then (1, 8) give totals 6 and 2, then 7 and 10, so the first move
                // is declined and the second is passed to super.
                totalDx += Math.abs(dx - lastX);
                totalDy += Math.abs(dy - lastY);
                lastX = dx;
                lastY = dy;
                // mostly horizontal drags are left to the children
                if (totalDx > totalDy) {
                    return false;
                }
                break;
        }
        // Once super returns true, later events go to onTouchEvent and this method is not
        // consulted for the rest of the gesture.
        return super.onInterceptTouchEvent(ev);
    }
}
