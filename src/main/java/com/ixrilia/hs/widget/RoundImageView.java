/*
 * Draws an image clipped to a rounded rectangle that covers the whole view. Each corner radius
 * comes from the riv_radius attribute, 10 px by default, and can be changed later through
 * setRadius. onSizeChanged keeps the clip bounds in step with the view size. Each onDraw rebuilds
 * the path from the current radii, clips the canvas to it and draws the image inside a save and
 * restore pair. Anti-alias and bitmap-filter flags are added to the paints used.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ixrilia.hs.R;

public class RoundImageView extends AppCompatImageView {

    private RectF bounds;

    /**
     * Holds x and y radius pairs in the order Path.addRoundRect reads them: top-left, top-right,
     * bottom-right, bottom-left.
     */
    private float[] cornerRadii = new float[8];

    private Path clipPath;
    private PaintFlagsDrawFilter drawFilter;
    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // getDimension returns pixels, so the default of 10 is 10 px, not 10 dp.
        float radius = typedArray.getDimension(R.styleable.RoundImageView_riv_radius, 10);
        cornerRadii[0] = radius;
        cornerRadii[1] = radius;
        cornerRadii[2] = radius;
        cornerRadii[3] = radius;
        cornerRadii[4] = radius;
        cornerRadii[5] = radius;
        cornerRadii[6] = radius;
        cornerRadii[7] = radius;
        typedArray.recycle();
        clipPath=new Path();
        // Clears no paint flags and adds anti-alias and bitmap filtering to every Paint drawn
        // through the canvas.
        drawFilter=new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        setLayerType(View.LAYER_TYPE_HARDWARE,null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        // Rebuilt on each draw so radius changes from setRadius take effect on the next frame.
        clipPath.addRoundRect(bounds, cornerRadii, Path.Direction.CW);
        canvas.setDrawFilter(drawFilter);
        // save and restore keep the clip to this image's drawing and stop it from affecting later
        // drawing on the same canvas.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Padding is not subtracted, so the corners follow the view's outer edges.
        bounds = new RectF(0, 0, w, h);
    }

    /**
     * Sets the same x and y radius on all four corners, then invalidates to redraw.
     */
    public void setRadius(int radius){
        cornerRadii[0] = radius;
        cornerRadii[1] = radius;
        cornerRadii[2] = radius;
        cornerRadii[3] = radius;
        cornerRadii[4] = radius;
        cornerRadii[5] = radius;
        cornerRadii[6] = radius;
        cornerRadii[7] = radius;
        invalidate();
    }

    /**
     * Parameters are mapped into addRoundRect order, so bottomRight fills slots 4 and 5 before
     * bottomLeft; setRadius(8, 8, 0, 0) rounds only the top corners.
     */
    public void setRadius(int topLeft, int topRight, int bottomLeft, int bottomRight){
        cornerRadii[1] = cornerRadii[0] = topLeft;
        cornerRadii[3] = cornerRadii[2] = topRight;
        cornerRadii[5] = cornerRadii[4] = bottomRight;
        cornerRadii[7] = cornerRadii[6] = bottomLeft;
        invalidate();
    }

}
