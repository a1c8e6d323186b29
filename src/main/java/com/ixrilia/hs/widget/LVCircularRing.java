/*
 * Draws a loading spinner: a faint white ring with a brighter 100-degree arc that turns around it.
 * startSpin builds a repeating ValueAnimator whose updates write startAngle and call invalidate,
 * and onDraw reads startAngle to place the arc. onMeasure sets size, which onDraw needs, so the
 * ring only appears once the view has been measured. stopSpin ends the current animator, and
 * startSpin always calls it before creating the next one.
 */
package com.ixrilia.hs.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Description: 加载中旋转动画
 */

public class LVCircularRing extends View {
    private Paint paint;
    private float size = 0;
    private float strokeInset = 0;

    private float startAngle = 0.0f;
    ValueAnimator animator;

    public LVCircularRing(Context context) {
        this(context, null);
    }

    public LVCircularRing(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LVCircularRing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * One Paint is shared by both shapes in onDraw, so onDraw sets its color before each draw; the
     * stroke style and 8px width stay fixed.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(8f);
    }

    /**
     * Builds a 0→1 linear animator that repeats forever and starts it at once; it
     * is kept in the field so stopSpin can reach it.
     */
    private ValueAnimator createAnimator(float from, float to, long duration) {
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float p = (float) animation.getAnimatedValue();
                // The animated value runs from 0 to 1 each second, so p = 0.25 gives a start angle
                // of 90 degrees, and each cycle is one full turn.
                startAngle = p * 360;
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        if (!animator.isRunning()) {
            animator.start();
        }


        return animator;
    }

    public void startSpin() {
        // Ending the old animator first keeps two infinite animators from both writing startAngle
        // and invalidating.
        stopSpin();
        createAnimator(0f, 1f, 1000L);
    }

    public void stopSpin() {
        if (animator != null) {
            clearAnimation();
            animator.setRepeatCount(1);
            animator.cancel();
            animator.end();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.argb(100, 255, 255, 255));
        // The background ring is white at alpha 100 of 255; for example, size 80 gives center
        // (40,40) and radius 35.
        canvas.drawCircle(size / 2, size / 2, size / 2 - strokeInset, paint);

        paint.setColor(Color.WHITE);
        RectF rectF = new RectF(strokeInset, strokeInset, size - strokeInset, size - strokeInset);
        canvas.drawArc(rectF, startAngle, 100, false, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The ring uses the shorter side: a 120x80 view gets size 80 and draws in its top-left
        // 80x80 square.
        if (getMeasuredWidth() > getMeasuredHeight()) {
            size = getMeasuredHeight();
        } else {
            size = getMeasuredWidth();
        }
        strokeInset = 5;
    }
}
