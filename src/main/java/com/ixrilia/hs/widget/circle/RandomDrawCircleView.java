package com.ixrilia.hs.widget.circle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixrilia.hs.ui.wine.label.WineAllLabelModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Can draw circles with different radius randomly by calling {@link #setCirclePointList(List<WineAllLabelModel.YuanModel>)}
 **/

public class RandomDrawCircleView extends View {

    /**
     * The view width
     */
    private int viewWidth;
    /**
     * The view height
     */
    private int viewHeight;
    /**
     * Text size of the circle labels
     */
    private float textSize;
    /**
     * Radius of the largest circles (weight 5)
     */
    private float maxRadius;
    /**
     * Radius of the smallest circles (weight 1)
     */
    private float minRadius;
    /**
     * The color for selected circle
     */
    private int selectedColor;
    /**
     * The color for the view not drawn by circle
     */
    private int backgroundColor;
    /**
     * The circles pool need to draw,records radius and coordinate
     */
    private List<WineAllLabelModel.YuanModel> circlePoints;
    /**
     * Drawing text by the color
     */
    private Paint textPaint;
    /**
     * Drawing circle by the color
     */
    private Paint circlePaint;
    /**
     * Color for the circle not on touched
     */
    private int unselectedColor = Color.WHITE;

    /**
     * Limits retries per circle and therefore also the recursion depth of tryPlaceCircle.
     */
    private int maxAttempts = 300;

    private int counter;//遍历次数
    private int lastPosition;//上次绘制的位置

    /**
     * Only circles that found a free spot, in placement order. Drawing and hit testing use this
     * list, not circlePoints.
     */
    private List<WineAllLabelModel.YuanModel> placedCircles = new ArrayList<>(5);

    //点击事件回调
    private OnSelectorCircleListener listener;

    private float touchDownX;
    private float touchDownY;

    public RandomDrawCircleView(Context context) {
        super(context);
        initDefaults();
    }

    public RandomDrawCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    private void drawLabel(Canvas canvas, float circleX, float circleY, String text) {

        Rect bounds = new Rect();

        textPaint.getTextBounds(text, 0, text.length(), bounds);

        int textlen = bounds.width();
        // Centers the text horizontally on its measured width. The baseline is shifted down by
        // half the text height to roughly center it vertically.
        canvas.drawText(text, circleX - textlen / 2, circleY + bounds.height() / 2, textPaint);
    }

    /**
     * init default styles such as paint and color.
     */
    private void initDefaults() {

        //init dimension
        maxRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 53, getResources().getDisplayMetrics());//为了适配,使用density
        // Radii are in dp and text is in sp, both converted to pixels with the display metrics.
        minRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());

        //init color
        selectedColor = Color.parseColor("#dfdaa9");
        backgroundColor = Color.parseColor("#F4F4F4");

        //init paint
        circlePaint = new Paint();
        circlePaint.setStrokeWidth(2);//描边
        circlePaint.setColor(unselectedColor);
        circlePaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
    }

    /**
     * Mutates and returns the model in circlePoints itself, so each retry overwrites the previous
     * x, y and r. placedCircles ends up holding these same objects.
     */
    private WineAllLabelModel.YuanModel generateCircle(int i) {
        WineAllLabelModel.YuanModel circlePoint = circlePoints.get(i);

        int weight = circlePoint.getWeight();
        int radius = 0;
        // Weight 1 to 5 maps linearly from minRadius to maxRadius. For example, at density 2 (min
        // 60px, max 106px), weight 2 gives 60 + 46/4 = 71 after truncation. Any other weight
        // leaves the radius at 0.
        switch (weight) {
            case 1:
                radius = (int) minRadius;
                break;
            case 2:
                radius = (int) (minRadius + (maxRadius - minRadius) / 4.0f);
                break;
            case 3:
                radius = (int) (minRadius + (maxRadius - minRadius) / 2.0f);
                break;
            case 4:
                radius = (int) (minRadius + (maxRadius - minRadius) * 3.0f / 4.0f);
                break;
            case 5:
                radius = (int) maxRadius;

                break;
        }
        // The center is uniform over the current size. Placements that cross an edge are filtered
        // out later by touchesBorder.
        float circleX = (float) (Math.random() * viewWidth);
        float circleY = (float) (Math.random() * viewHeight);
        Log.i("jiao", " radius " + radius + " maxRadius " + maxRadius + " minRadius " + minRadius);
        circlePoint.setX(circleX);
        circlePoint.setY(circleY);
        circlePoint.setR(radius);
        return circlePoint;
    }

    /**
     * validate circle position
     *
     * @param circlePoint circle with X, Y and radius set
     * @return Whether the circle neither overlaps placed circles nor touches the edges of the View
     */
    private boolean isValidPosition(WineAllLabelModel.YuanModel circlePoint) {
        boolean valid = true;
        if (placedCircles.size() == 0) {
            // The first circle only has to stay clear of the view's edges.
            return !touchesBorder(circlePoint);
        }
        // Every placed circle is checked, with no early exit once a conflict is found.
        for (WineAllLabelModel.YuanModel model : placedCircles) {
            if (overlaps(model, circlePoint) || touchesBorder(circlePoint)) {
                valid = false;
            }
        }
        return valid;
    }

    /**
     * Whether conflict with the edges of the View
     *
     * @param circlePoint circlePoint with X&Y
     * @return Whether the coordinates of point P conflicts with the edges of the View
     */
    private boolean touchesBorder(WineAllLabelModel.YuanModel circlePoint) {

        // A circle whose edge reaches or crosses any side is rejected. With a size of 0 before the
        // first measure, every circle fails here.
        return circlePoint.r + circlePoint.x >= viewWidth || circlePoint.x - circlePoint.r <= 0 || circlePoint.y + circlePoint.r >= viewHeight || circlePoint.y - circlePoint.r <= 0;
    }

    /**
     * whether circlePoint overlap with another circle
     *
     * @param others the other circle
     * @return whether the two circles overlap
     */
    private boolean overlaps(WineAllLabelModel.YuanModel circlePoint, WineAllLabelModel.YuanModel others) {

        // Euclidean distance between the two centers.
        double distance = Math.sqrt(Math.abs(circlePoint.x - others.x) * Math.abs(circlePoint.x - others.x)
                + Math.abs(circlePoint.y - others.y) * Math.abs(circlePoint.y - others.y));
        // The distance is truncated to int, so circles that exactly touch count as free. For
        // example, centers 100 apart with radii 50 and 50 do not overlap.
        return (int) distance < circlePoint.r + others.r;
    }

    /**
     * iterate all points to find one that doesn't conflict
     *
     */
    public void layoutCircles() {
        if (circlePoints == null) return;
        lastPosition = -1;
        final int size = circlePoints.size();
        for (int i = 0; i < size; i++) {
            tryPlaceCircle(i);
        }
    }

    protected int measureHeight(int preferred, int measureSpec) {

        int result = preferred;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // AT_MOST takes the whole offered size rather than the preferred one.
        if (specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        } else if (specMode == MeasureSpec.UNSPECIFIED) {
            // UNSPECIFIED uses whichever is larger, the preferred size or the spec size.
            result = Math.max(preferred, specSize);
        } else if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }

        return result;
    }

    protected int measureWidth(int preferred, int measureSpec) {

        int result = preferred;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {

            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {

            result = specSize;

        } else if (specMode == MeasureSpec.UNSPECIFIED) {

            result = Math.max(preferred, specSize);
        }

        return result;
    }

    /**
     * Places the circle at index i at a random free position, retrying recursively;
     * returns true once the attempts for this index are used up.
     */
    public boolean tryPlaceCircle(int i) {
        WineAllLabelModel.YuanModel circlePoint = generateCircle(i);
        if (isValidPosition(circlePoint)) {
            Log.i("jiao", "recursive Available " + circlePoint.toString() + " i " + i);
            placedCircles.add(circlePoint);
        } else {
            Log.i("jiao", "calculatePoint counter = " + counter + " i " + i + " lastPosition " + lastPosition);
            // The counter counts failed attempts for one index only, and restarts when a different
            // index first fails.
            if (lastPosition != i) {
                counter = 0;
                lastPosition = i;
            }
            // After maxAttempts failures the circle is skipped and never drawn. Each retry is a
            // recursive call, so the stack depth grows up to maxAttempts.
            if (++counter >= maxAttempts) {
                return true;

            } else {
                tryPlaceCircle(i);
            }

        }
        return false;
    }

    public List<WineAllLabelModel.YuanModel> getData() {
        return circlePoints;
    }

    public boolean selectCircleAt(float touchX, float touchY) {

        boolean viewInvalidate = false;
        int i = 0;
        // The first placed circle that contains the point wins. The listener gets its index in
        // circlePoints, not i, which counts positions in placedCircles.
        for (WineAllLabelModel.YuanModel circlePoint : placedCircles) {

            float x = Math.abs(touchX - circlePoint.x);
            float y = Math.abs(touchY - circlePoint.y);
            float distance = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
            Log.i("jiao", " distance " + distance + " r " + circlePoint.r + " i " + i);
            // Only points strictly inside the radius count as a hit.
            if (circlePoint.r > distance) {
                // Toggles selected between 0 and 1.
                circlePoint.setSelected(circlePoint.getSelected() == 1 ? 0 : 1);
                viewInvalidate = true;
                if (listener != null) {
                    listener.onSelectionChanged(circlePoints.indexOf(circlePoint), circlePoint.getSelected() == 1);
                }
                break;
            }
            i++;
        }

        return viewInvalidate;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With no list set, not even the background is painted.
        if (circlePoints == null) {
            return;
        }

        canvas.drawColor(backgroundColor);
        float circleX;
        float circleY;

        for (WineAllLabelModel.YuanModel circlePoint : placedCircles) {
            circlePaint.setColor(circlePoint.getSelected() == 1 ? selectedColor : unselectedColor);

            circleX = circlePoint.x;
            circleY = circlePoint.y;

            canvas.drawCircle(circleX, circleY, circlePoint.r, circlePaint);
            drawLabel(canvas, circleX, circleY, circlePoint.getName());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int parentWidth = getSuggestedMinimumWidth();
        int parentHeight = getSuggestedMinimumHeight();

        viewWidth = measureWidth(parentWidth, widthMeasureSpec);
        viewHeight = measureHeight(parentHeight, heightMeasureSpec);

        // The measured width is 1.5 times the resolved width, for example 400 becomes 600, and
        // viewWidth keeps the widened value.
        setMeasuredDimension(viewWidth = viewWidth / 2 + viewWidth, viewHeight);
        Log.i("jiao", "onMeasure width " + viewWidth + " height " + viewHeight);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.i("jiao", "onSizeChanged w " + w + " h " + h);
        // Old positions must be dropped before relaying out against the new size, or stale circles
        // would block new ones.
        placedCircles.clear();

        layoutCircles();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float lastX, lastY;
        switch (event.getAction()) {
            // Only a release can select a circle; a cancelled gesture is ignored.
            case MotionEvent.ACTION_UP:
                lastX = event.getX();
                lastY = event.getY();
                float offset = Math.abs(this.touchDownX - lastX);
                float offsetY = Math.abs(touchDownY - lastY);
                Log.i("jiao", "onTouchEvent " + "ACTION_CANCEL "
                        + "offset "
                        + offset
                        + " offsetY " + offsetY
                        + " lastX " + lastX
                        + " lastY " + lastY);
                // Compares against the position saved on ACTION_DOWN. Moving more than 50px on
                // either axis is treated as a drag and ignored.
                if (offset > 50 || offsetY > 50) {//当滑动的偏移量大于50认定为滑动不是点击
                    break;
                }
                boolean res = selectCircleAt(lastX, lastY);
                if (res) {
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_DOWN:
                this.touchDownX = event.getX();
                this.touchDownY = event.getY();
                break;
        }
        // Always consuming the event keeps the view receiving MOVE and UP after DOWN.
        return true;
    }

    public void setCirclePointList(List<WineAllLabelModel.YuanModel> circlePointList) {

        // Layout here runs against the last known size. Before the first measure that size is 0,
        // so nothing is placed until onSizeChanged.
        this.circlePoints = circlePointList;
        placedCircles.clear();
        layoutCircles();
        invalidate();
    }

    public void setOnSelectorCircleListener(OnSelectorCircleListener listener) {
        this.listener = listener;
    }
}
