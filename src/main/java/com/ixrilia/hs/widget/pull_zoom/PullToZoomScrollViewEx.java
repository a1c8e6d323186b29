/*
 * Puts a header frame and a content view in a vertical LinearLayout inside the ScrollView. While
 * the view is scrolled to the top, downward drags add height to the header frame instead of
 * scrolling. headerHeight is the resting height that drags grow from and springBack returns to. It
 * comes from setHeaderLayoutParams or, when that height is not a fixed size, from the header's
 * laid-out height on the first touch. The zoom view fills the header, so it grows with it.
 */
package com.ixrilia.hs.widget.pull_zoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Scroll view with a zooming header: a header (zoom view) above the scroll content. Pulling down
 * while at the top stretches the header taller (the zoom view grows with it); letting go springs
 * it back to its normal height.
 */
public class PullToZoomScrollViewEx extends ScrollView {

    /**
     * The header grows by half the finger movement: a 100 px drag adds 50 px.
     */
    private static final float FRICTION = 2.0f;

    private final LinearLayout rootContainer;
    private final FrameLayout headerContainer;
    private View zoomView;
    private View contentView;
    private int headerHeight;
    /**
     * -1 marks that no gesture is in progress, so a move that arrives without a down starts
     * measuring from itself.
     */
    private float lastY = -1;
    private boolean zooming;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setFillViewport(true);
        rootContainer = new LinearLayout(context);
        rootContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer = new FrameLayout(context);
        rootContainer.addView(headerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(rootContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Normal size of the header.
     */
    public void setHeaderLayoutParams(LinearLayout.LayoutParams params) {
        headerContainer.setLayoutParams(params);
        headerHeight = params.height;
    }

    public void setZoomView(View view) {
        if (zoomView != null) {
            headerContainer.removeView(zoomView);
        }
        zoomView = view;
        // Index 0 puts the zoom view beneath any other header children, and match-parent makes it
        // follow the header's height.
        headerContainer.addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setScrollContentView(View view) {
        if (contentView != null) {
            rootContainer.removeView(contentView);
        }
        contentView = view;
        rootContainer.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public View getZoomView() {
        return zoomView;
    }

    public View getScrollContentView() {
        return contentView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // WRAP_CONTENT or MATCH_PARENT give a negative params height, so the laid-out height is
        // used instead.
        if (headerHeight <= 0) {
            headerHeight = headerContainer.getHeight();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = ev.getY();
                }
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
                // Once stretched, an upward drag shrinks the header first, never below
                // headerHeight, and only then lets the view scroll. Returning true keeps
                // ScrollView from handling these moves.
                if (getScrollY() == 0 && headerHeight > 0 && (dy > 0 || params.height > headerHeight)) {
                    zooming = true;
                    params.height = Math.max(headerHeight, (int) (params.height + dy / FRICTION));
                    headerContainer.setLayoutParams(params);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (zooming) {
                    zooming = false;
                    // The release is consumed so ScrollView does not start a fling from a zoom
                    // gesture.
                    springBack();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void springBack() {
        final ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        // Animates from the current stretched height back to headerHeight over 200 ms, writing
        // into the same params object on each frame.
        ValueAnimator animator = ValueAnimator.ofInt(params.height, headerHeight);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            params.height = (int) animation.getAnimatedValue();
            headerContainer.setLayoutParams(params);
        });
        animator.start();
    }
}
