/*
 * Every child is laid out at the center, then refreshLayout places it on the ring using only
 * translationX, scale, alpha and translationZ. These come from the child's slot (index × 360 /
 * count) plus the shared angle. The angle is changed by dragging in onTouchEvent, by snapAnimator
 * animating to a multiple of the slot step, and by autoRotationTask, which is posted on a
 * main-looper Handler. A touch down stops both the auto rotation and any snap; releasing snaps to
 * the nearest slot and reschedules the rotation. Attaching re-posts the task and detaching removes
 * it.
 */
package com.ixrilia.hs.widget.carrousel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 3D carousel: the child cards stand on a ring (seen from the front) of the given radius; the
 * front card is full size, the ones further back smaller, dimmer and drawn behind. Dragging
 * sideways turns the ring, letting go snaps the nearest card to the front, and with auto rotation
 * the ring turns one card every interval. Tapping a card reports it (index in adding order).
 */
public class CarrouselLayout extends RelativeLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private float radius;
    /**
     * Ring rotation in degrees, added to every child's slot angle. It is never wrapped, so it can
     * grow past ±360.
     */
    private float angle;
    private boolean autoRotation;
    private long autoRotationDelay = 3000L;
    private OnCarrouselItemClickListener onCarrouselItemClickListener;
    private float downX;
    private float lastX;
    private boolean dragging;
    private ValueAnimator snapAnimator;

    /**
     * Steps one slot backwards from the nearest snap point and re-posts itself. With 4 children
     * (step 90) and angle 37, it snaps from 0 and animates to −90. It stops once auto rotation is
     * off or fewer than two children remain.
     */
    private final Runnable autoRotationTask = new Runnable() {
        @Override
        public void run() {
            if (autoRotation && getChildCount() > 1) {
                animateTo(nearestSnap(angle) - stepAngle());
                handler.postDelayed(this, autoRotationDelay);
            }
        }
    };

    public CarrouselLayout(Context context) {
        this(context, null);
    }

    public CarrouselLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarrouselLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The default radius is a third of the screen width, for example 360 px on a 1080 px
        // screen.
        radius = context.getResources().getDisplayMetrics().widthPixels / 3f;
        setClipChildren(false);
    }

    public CarrouselLayout setRadius(float radius) {
        this.radius = radius;
        refreshLayout();
        return this;
    }

    /**
     * Same as setRadius: how far the cards stand from the ring's centre, in px.
     */
    public CarrouselLayout setOffset(int offset) {
        return setRadius(offset);
    }

    public CarrouselLayout setAutoRotation(boolean autoRotation) {
        this.autoRotation = autoRotation;
        // Removing first keeps repeated calls from queueing more than one pending task.
        handler.removeCallbacks(autoRotationTask);
        if (autoRotation) {
            handler.postDelayed(autoRotationTask, autoRotationDelay);
        }
        return this;
    }

    public CarrouselLayout setAutoScroll(boolean autoScroll) {
        return setAutoRotation(autoScroll);
    }

    public CarrouselLayout setAutoRotationDelay(long delay) {
        // The new delay applies only to later posts; a task already queued keeps its old delay.
        this.autoRotationDelay = delay;
        return this;
    }

    public CarrouselLayout setInterval(long interval) {
        return setAutoRotationDelay(interval);
    }

    public void setOnCarrouselItemClickListener(OnCarrouselItemClickListener listener) {
        this.onCarrouselItemClickListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Replaces any click listener the child had. The index is looked up at tap time, so it is
        // the child's current position among the children.
        child.setOnClickListener(v -> {
            if (onCarrouselItemClickListener != null) {
                onCarrouselItemClickListener.onItemClick(v, indexOfChild(v));
            }
        });
        refreshLayout();
    }

    private float stepAngle() {
        // Returns 0 with no children, which avoids dividing by zero here and in nearestSnap.
        return getChildCount() == 0 ? 0 : 360f / getChildCount();
    }

    private float nearestSnap(float value) {
        float step = stepAngle();
        // Rounds to the nearest multiple of the step: with 5 children (step 72), angle 100 gives
        // 100 / 72 ≈ 1.39, which rounds to 1, so the snap is 72.
        return step == 0 ? value : Math.round(value / step) * step;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // All children share the same centered frame; their places on the ring come only from
            // the translations set in refreshLayout.
            int left = (width - cw) / 2;
            int top = (height - ch) / 2;
            child.layout(left, top, left + cw, top + ch);
        }
        refreshLayout();
    }

    private void refreshLayout() {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        float step = 360f / count;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // A slot angle of 0 faces the front. Child i sits at i × step + angle.
            double radians = Math.toRadians(i * step + angle);
            // x is the sideways offset and z the depth. With radius 360 and a child at 90°, x is
            // 360 and z is 0, so the child gets scale 0.8 and alpha 0.75.
            float x = (float) (radius * Math.sin(radians));
            float z = (float) Math.cos(radians);
            // z runs from -1 (back) to 1 (front).
            float scale = 0.6f + 0.4f * (z + 1f) / 2f;
            child.setTranslationX(x);
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(0.5f + 0.5f * (z + 1f) / 2f);
            // translationZ orders the drawing, so cards nearer the front draw above the ones
            // behind them.
            child.setTranslationZ(z * 10f);
            // Only a card within about 8° of the front (cos > 0.99) accepts clicks, so taps on
            // cards further back do nothing. A lone child is always clickable.
            child.setClickable(z > 0.99f || count == 1);
        }
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the horizontal distance is checked here; there is no comparison with
                // vertical movement.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The finger takes over at the current angle: the pending rotation step and any
                // running snap are stopped.
                handler.removeCallbacks(autoRotationTask);
                if (snapAnimator != null) {
                    snapAnimator.cancel();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - lastX;
                lastX = ev.getX();
                // One pixel of finger travel is treated as arc length, which turns the ring by
                // 1/radius radians. With radius 360 that is about 0.159° per pixel. A radius of
                // zero or less uses a fixed 0.3°.
                float perPixel = radius <= 0 ? 0.3f : (float) Math.toDegrees(1.0 / radius);
                angle += dx * perPixel;
                refreshLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // After release the ring snaps to the nearest slot, and auto rotation resumes
                // after a full delay.
                animateTo(nearestSnap(angle));
                if (autoRotation) {
                    handler.postDelayed(autoRotationTask, autoRotationDelay);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void animateTo(float target) {
        if (snapAnimator != null) {
            snapAnimator.cancel();
        }
        // Animates from the current angle over 300 ms. Cancelling the previous animator first
        // leaves a single writer of angle.
        snapAnimator = ValueAnimator.ofFloat(angle, target);
        snapAnimator.setDuration(300);
        snapAnimator.addUpdateListener(animation -> {
            angle = (float) animation.getAnimatedValue();
            refreshLayout();
        });
        snapAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The task removed on detach is posted again when the view returns to a window.
        if (autoRotation) {
            handler.removeCallbacks(autoRotationTask);
            handler.postDelayed(autoRotationTask, autoRotationDelay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoRotationTask);
        super.onDetachedFromWindow();
    }
}
