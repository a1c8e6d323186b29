package com.ixrilia.hs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Avatar container that draws a circular ring around its content. The ring width and the gap
 * between the ring and the view edge (offset) can be changed, e.g. animated for a follow effect.
 * A width of 0 hides the ring.
 */
public class CircleLinerLayout extends LinearLayout {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth;
    private int offset;

    public CircleLinerLayout(Context context) {
        this(context, null);
    }

    public CircleLinerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleLinerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(0xFFFFC130);
    }

    public void setCircleBorderWidth(int width) {
        this.borderWidth = Math.max(0, width);
        invalidate();
    }

    public void setBorderWidth(int width) {
        setCircleBorderWidth(width);
    }

    public void setStrokeWidth(int width) {
        setCircleBorderWidth(width);
    }

    public void setBorderColor(int color) {
        ringPaint.setColor(color);
        invalidate();
    }

    /**
     * Gap in px between the view's edge and the ring.
     */
    public void setOffset(int offset) {
        this.offset = Math.max(0, offset);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (borderWidth <= 0) {
            return;
        }
        ringPaint.setStrokeWidth(borderWidth);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - offset - borderWidth / 2f;
        if (radius > 0) {
            canvas.drawCircle(cx, cy, radius, ringPaint);
        }
    }
}
