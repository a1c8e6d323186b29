/*
 * A plain View that paints one filled, anti-aliased circle centred in its bounds, with a diameter
 * equal to its width. The colour comes from a colour resource: red by default, changeable with
 * setCircleColor. The view size is cached from onMeasure and onSizeChanged, and onDraw reads only
 * that size and the current colour. updateCircles and scaleCircles compute position and radius
 * fields from a pull offset and a percentage, and scaleCircles ends by requesting a redraw.
 */
package me.dkzwm.widget.srl.extra;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import me.dkzwm.widget.srl.R;

public class RoundView extends View {
    private Paint paint;
    private int paintColor;
    private int viewWidth;
    private int viewHeight;
    /**
     * Starts at 0 and is changed only by scaleCircles, which floors it at minRadius.
     */
    private int radius;
    private int minRadius;
    // 当前下拉高度,控制小球整体高度
    private float currentY;
    /**
     * Circle centres along x, set by updateCircles; at a full pull yellow and green sit
     * defaultSize pixels either side of the centre.
     */
    private float yellowCenterX, redCenterX, greenCenterX;
    private int defaultSize = 40;
    private int circleColor;

    public RoundView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(paintColor);
        paint.setStyle(Paint.Style.FILL);
        // Default colour; onDraw sets the paint to circleColor on every draw, so the paint colour
        // set above is replaced before anything is drawn.
        circleColor = getResources().getColor(R.color.header_red);
    }

    /**
     * Percent is capped at 1. The vertical centre is the pull offset capped at the view height,
     * plus half the height scaled by percent: with a height of 100, offset 150 and percent 0.8 it
     * is 100 + 50 × 0.8 = 140. All three x centres start at half the height, and only at a full
     * pull do yellow and green move 40 px left and right.
     */
    public void updateCircles(float offsetX, float percent) {
        if (percent > 1) {
            percent = 1;
        }


        // This local shadows the radius field; it is half the view height, not the circle radius.
        float radius = viewHeight * 0.5f;
        currentY = offsetX >= viewHeight ? viewHeight : offsetX;

        currentY += (radius * percent);

        redCenterX = yellowCenterX = greenCenterX = radius;

        Log.i("jiao", " x " + yellowCenterX + " center y " + currentY);
        if (percent >= 1) {
            redCenterX = radius;
            yellowCenterX = radius - 1 * defaultSize;
            greenCenterX = radius + 1 * defaultSize;


        } else if (percent >= 0.50) {


            float percentValue = percent - 0.5f;
            percentValue = 0.5f - percentValue;

            percentValue *= 2;
            float yellowScale = 30 * percentValue;

            if (yellowScale == 1) {
            }

            float redScale = 39 * percentValue;
            if (redScale == 1) {
            }

            float greenScale = percent * 2 * 48;
            if (greenScale == 1) {
            }
        }

    }

    /**
     * Caps heightPercent at 1. In the upper half it mirrors the value around 0.5, so 0.7 becomes
     * 0.3, and shrinks radius by radius × 2 × that value / 10 while lowering currentY by a small
     * fraction of the height. With radius 60 that is 60 × 0.6 / 10 = 3.6, so the int radius
     * truncates to 56; with height 100, offsetY = 100 × 0.15 × 0.2 = 3 and currentY is 97. Below
     * half, radius grows by the same rule and currentY is left as it was.
     */
    public void scaleCircles(float heightPercent) {
        if (heightPercent > 1) {
            heightPercent = 1;
        }


        float offsetY;
        if (heightPercent >= 0.5f) {
            // 收缩
            heightPercent -= 0.5;
            heightPercent = 0.5f - heightPercent;

            offsetY = viewHeight * (heightPercent / 2) * 0.2f;

            float scale = radius * (heightPercent * 2) / 10;

            Log.i("jiao", " 减小... scale " + scale);
            radius -= scale;
            currentY = (int) (viewHeight - offsetY);
            if (radius <= minRadius) {
                radius = minRadius;
            }
            Log.i("jiao", " greenCenterX " + greenCenterX + " yellowX " + yellowCenterX
                    + " redCenterX " + redCenterX + " offsetY " + offsetY
                    + " heightPercent " + heightPercent + " mRadius " + radius);
        } else {
            offsetY = viewHeight * (heightPercent / 2) * 0.2f;
            float scale = radius * (heightPercent * 2) / 10;
            Log.i("jiao", " 增大... scale " + scale);
            radius += scale;
            if (radius <= minRadius) {
                radius = minRadius;
            }
        }

        Log.i("jiao", " offsetY " + offsetY
                + " heightPercent " + heightPercent + " currentY " + currentY
                + " height " + viewHeight + " mRadius " + radius);

        // Only this method requests a redraw; updateCircles changes fields without invalidating.
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint == null) {
            return;
        }
        paint.setColor(circleColor);
        // Radius is half the width and the centre is the middle of the view, so in a view wider
        // than it is tall the circle extends past the top and bottom edges.
        float radius = viewWidth * 0.5f;
        canvas.drawCircle(radius, viewHeight * 0.5f, radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The size is cached here and again in onSizeChanged, so updateCircles and scaleCircles
        // see real dimensions after the first measure pass.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }


    public RoundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it immediately; nothing is
     * invalidated here, so the new colour shows at the next redraw.
     */
    public void setCircleColor(@ColorRes int circleColor) {
        this.circleColor = getResources().getColor(circleColor);
    }
}
