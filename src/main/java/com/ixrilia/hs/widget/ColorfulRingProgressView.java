/*
 * Draws a grey full ring and, over it, a round-capped arc whose sweep is percent of 360 degrees,
 * coloured with a sweep gradient. One Paint serves both passes, so its shader must be cleared
 * before the grey ring and set again before the arc. The canvas is rotated −90 degrees so that the
 * arc and the gradient both start at the top.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress with a colour-gradient arc for the percent done (0-100) over a grey ring.
 */
public class ColorfulRingProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float percent;
    private final float strokeWidth;
    private int bgColor = 0xFFE1E1E1;
    private int startColor = 0xFFFFC130;
    private int endColor = 0xFFFF6A00;

    public ColorfulRingProgressView(Context context) {
        this(context, null);
    }

    public ColorfulRingProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorfulRingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = 4 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setPercent(float percent) {
        // Clamped to 0..100, so 50 gives a 180-degree arc and 130 a full circle.
        this.percent = Math.max(0f, Math.min(100f, percent));
        invalidate();
    }

    public float getPercent() {
        return percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Shrinks the square by one full stroke width: half a stroke on each side keeps the
        // centred stroke inside the view.
        float size = Math.min(getWidth(), getHeight()) - strokeWidth;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);

        // Clears the gradient left by the previous draw; otherwise the shader would paint over
        // bgColor.
        paint.setShader(null);
        paint.setColor(bgColor);
        canvas.drawArc(oval, 0, 360, false, paint);

        paint.setShader(new SweepGradient(oval.centerX(), oval.centerY(), startColor, endColor));
        canvas.save();
        // Rotating the canvas, instead of starting the arc at −90, moves the gradient's start
        // colour to the top along with the arc's start.
        canvas.rotate(-90, oval.centerX(), oval.centerY());
        canvas.drawArc(oval, 0, 360f * percent / 100f, false, paint);
        canvas.restore();
    }
}
