/*
 * Draws a rounded track and a white round thumb, both driven by thumbFraction: 0 draws the
 * unchecked look and 1 the checked look. setChecked stores the new state, then animates
 * thumbFraction toward 0 or 1 over 200 ms, or jumps there when the view is detached, and finally
 * notifies the listener. A click listener set in the constructor sends taps through toggle. onDraw
 * reads the fraction on each frame to place the thumb and to mix the track color.
 */
package com.ixrilia.hs.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * iOS-style on/off switch: a rounded track with a round thumb that slides over when toggled by a
 * tap. The checked-change listener hears taps and setChecked changes.
 */
public class SwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    /**
     * Thumb position from 0 to 1, also used as the blend factor between the unchecked and checked
     * track colors.
     */
    private float thumbFraction;
    private int checkedColor = 0xFF4CD964;
    private int uncheckedColor = 0xFFE5E5E5;
    private OnCheckedChangeListener onCheckedChangeListener;
    private ValueAnimator animator;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // The tap-to-toggle behavior lives in this click listener, so a later setOnClickListener
        // call on this view replaces it.
        super.setOnClickListener(v -> toggle());
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Setting the current value does nothing: no animation and no listener call.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        animateThumb();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    public void toggle() {
        setChecked(!checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public void setCheckedColor(int checkedColor) {
        this.checkedColor = checkedColor;
        invalidate();
    }

    private void animateThumb() {
        // Cancelling keeps a single animator writing thumbFraction. The new one starts from
        // wherever the thumb is: at 0.4 on its way to 1, a toggle animates 0.4 back to 0.
        if (animator != null) {
            animator.cancel();
        }
        // Without a window the fraction is set straight to its final value, so the switch shows
        // the right state once it is attached.
        if (!isAttachedToWindow()) {
            thumbFraction = checked ? 1f : 0f;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(thumbFraction, checked ? 1f : 0f);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            thumbFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50 × 30 dp plus padding; at density 3 that is 150 × 90 px before
        // padding.
        int width = resolveSize((int) (50 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (30 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        // A corner radius of half the track height gives fully round ends.
        float radius = height / 2f;
        rect.set(left, top, right, bottom);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blend(uncheckedColor, checkedColor, thumbFraction));
        canvas.drawRoundRect(rect, radius, radius, paint);

        // The thumb is inset by 7% of the height: with a 90 px track, inset 6.3 gives a thumb
        // radius of 45 − 6.3 = 38.7.
        float inset = height * 0.07f;
        float thumbRadius = radius - inset;
        float startX = left + radius;
        float endX = right - radius;
        // The thumb center moves linearly between the two round ends. With a track from 0 to 150
        // and radius 45, it goes from 45 to 105 and sits at 75 when the fraction is 0.5.
        float cx = startX + (endX - startX) * thumbFraction;
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, top + radius, thumbRadius, paint);
    }

    private static int blend(int from, int to, float fraction) {
        // Each ARGB channel is interpolated on its own, so fraction 0 returns from and fraction 1
        // returns to.
        int a = (int) (((from >>> 24) & 0xFF) + (((to >>> 24) & 0xFF) - ((from >>> 24) & 0xFF)) * fraction);
        int r = (int) (((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * fraction);
        int g = (int) (((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * fraction);
        int b = (int) ((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * fraction);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
