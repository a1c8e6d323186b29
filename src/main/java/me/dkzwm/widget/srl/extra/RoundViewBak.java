/*
 * Draws three filled circles, green, then yellow, then red, so each later one lies on top; all
 * share the same centre height and each radius is 20% smaller than the one before. Every measure
 * pass calls resetPositions, which puts all three at the horizontal centre on the bottom edge with
 * a base radius of 60 px. moveCircles then grows or shrinks that radius from a pull offset,
 * spreads green and yellow apart once heightPercent reaches 1, lifts the circles slightly and
 * requests a redraw.
 */
package me.dkzwm.widget.srl.extra;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import me.dkzwm.widget.srl.R;

public class RoundViewBak extends View {
    private int greenColor;
    private int yellowColor;
    private int redColor;
    private int spacing;
    private Paint paint;
    private int viewWidth;
    private int viewHeight;
    private float unusedScale;
    /**
     * Centre x of each circle in pixels; redX stays at the view centre and the other two are
     * placed relative to it.
     */
    private int yellowX;
    private int greenX;
    private int redX;
    private int offsetB;
    private int offsetC;
    private int radius;
    private int halfWidth;
    private int minRadius;
    // 当前下拉高度,控制小球整体高度
    private int currentY;
    private int defaultSize = 40;

    public RoundViewBak(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        greenColor = getResources().getColor(R.color.header_green);
        yellowColor = getResources().getColor(R.color.header_yellow);
        redColor = getResources().getColor(R.color.header_red);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(greenColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(5);
    }

    /**
     * Because onMeasure calls this, every layout pass discards what moveCircles set. minRadius
     * equals the starting radius, so from then on radius never drops below 60.
     */
    public void resetPositions() {
        halfWidth = viewWidth / 2;
        minRadius = 60;
        radius = 60;
        // A centre y equal to the view height puts the circle centres on the bottom edge, so only
        // their upper halves fall inside the view until moveCircles raises them.
        currentY = viewHeight;
        int halfRadius = viewWidth / 2;

        redX = halfRadius;
        greenX = halfRadius;
        yellowX = halfRadius;

        spacing = 60;

        // These match the radii onDraw derives for yellow and red from a radius of 60: (int) 48.0
        // = 48 and (int) 38.4 = 38.
        offsetC = (int) (60 - 60 * 0.2f);
        offsetB = (int) (offsetC - offsetC * 0.2f);
    }

    /**
     * The radius changes by yOffset × (heightPercent + 1.5), truncated to int and floored at
     * minRadius. At heightPercent 1 or more, yOffset is negated first, so a positive offset
     * shrinks the circles: radius 100, yOffset 10 and heightPercent 1.2 lose 27 and give 73. Green
     * and yellow then move offsetY = viewHeight × heightPercent × 0.05 either side of red; for a
     * height of 200 that is 12 px, with currentY at 188.
     */
    public void moveCircles(int yOffset, float heightPercent) {

        float offsetY;
        if (heightPercent >= 1.0f) {
            // 收缩
            heightPercent = 1.0f - heightPercent;
            heightPercent = 1.0f - heightPercent;

            yOffset = -yOffset;

            // 分开, 2个
            offsetY = viewHeight * (heightPercent / 4) * 0.2f;
            greenX = (int) (redX + offsetY);
            yellowX = (int) (redX - offsetY);
            radius += yOffset * heightPercent + (yOffset * 1.5);
            currentY = (int) (viewHeight - offsetY);
            if (radius <= minRadius) {
                radius = minRadius;
            }
            Log.i("jiao", " greenCenterX " + greenX + " yellowX " + yellowX
                    + " redCenterX " + redX
                    + " offsetY " + offsetY);
        } else {
            // Below 1 only radius and currentY change; green and yellow keep their last x.
            offsetY = viewHeight * (heightPercent / 4) * 0.2f;
            radius += yOffset * heightPercent + (yOffset * 1.5);
            currentY = (int) (viewHeight - offsetY);
            if (radius <= minRadius) {
                radius = minRadius;
            }
        }

        Log.i("jiao", "offset " + yOffset + " offsetY " + offsetY
                + " heightPercent " + heightPercent + " currentY " + currentY
                + " height " + viewHeight);

        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int currentRadius = radius;
        paint.setColor(greenColor);
        canvas.drawCircle(greenX, currentY, currentRadius, paint);
        // Each later circle uses 80% of the previous radius, truncated, so a radius of 60 gives
        // 60, 48 and 38.
        currentRadius = (int) (currentRadius - currentRadius * 0.2f);
        paint.setColor(yellowColor);
        canvas.drawCircle(yellowX, currentY, currentRadius, paint);
        currentRadius = (int) (currentRadius - currentRadius * 0.2f);
        paint.setColor(redColor);
        canvas.drawCircle(redX, currentY, currentRadius, paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // Runs after the size is known because resetPositions derives the centres from viewWidth
        // and viewHeight.
        resetPositions();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Updates the cached size but, unlike onMeasure, leaves the circle positions as they are.
        viewWidth = w;
        viewHeight = h;
    }


    public RoundViewBak(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }
}
