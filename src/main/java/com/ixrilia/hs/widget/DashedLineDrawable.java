/*
 * Draws a white shape whose top and bottom edges curve inward, with a grey dashed vertical line
 * through its middle. onBoundsChange rebuilds the outline path whenever the bounds change, and
 * draw only replays that path, so the path has to be built before the first draw. setShadowColor
 * adds a blurred shadow to the outline's paint and asks for a redraw.
 */
package com.ixrilia.hs.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

public class DashedLineDrawable extends Drawable {
    Paint basePaint;
    Paint shadowPaint;
    Paint dashPaint;
    Path outlinePath;
    Bitmap bitmap;
    int shadowColor = 0x2601A3A1;
    /**
     * Dashes of 16 pixels alternate with gaps of 16, starting with a dash because the phase is 0.
     */
    PathEffect dashEffect = new DashPathEffect(new float[]{16, 16}, 0);

    public DashedLineDrawable(Bitmap bitmap) {
        super();

        this.bitmap = bitmap;

        basePaint = new Paint();

        basePaint.setColor(0xFFFFFFFF);
        basePaint.setAntiAlias(true);

        shadowPaint = new Paint();
        shadowPaint.setColor(0xFFFFFFFF);
        shadowPaint.setAntiAlias(true);

        outlinePath = new Path();

        dashPaint = new Paint();
        dashPaint.setColor(0xFF888888);
        dashPaint.setAntiAlias(true);
        dashPaint.setPathEffect(dashEffect);

        dashPaint.setStyle(Paint.Style.FILL);
        dashPaint.setStrokeWidth(1);
    }

    public void setShadowColor(int color) {
        shadowColor = color;

        // Blur radius 21, shifted 10 pixels right; the AND keeps the RGB bits and only those alpha
        // bits also set in 0x26, so the shadow alpha never exceeds 0x26.
        shadowPaint.setShadowLayer(7 * 3, 10, 0, color & 0x26FFFFFF);

        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        int l = getBounds().left, t = getBounds().top + 20;
        int b = getBounds().bottom - t;

        canvas.drawPath(outlinePath, shadowPaint);

        // The dash runs down the horizontal centre between the y values of the two curves' control
        // points; bounds 0,0,100,300 give a line from y 100 to y 200.
        canvas.drawLine(getBounds().right / 2, t + getBounds().right * 0.8f, getBounds().right / 2, b - getBounds().right * 0.8f, dashPaint);

    }

    @Override
    public void onBoundsChange(Rect bounds) {
        // With a top of 0, t is 20 and b is bottom minus 20, giving equal 20-pixel margins; with
        // any other top, b becomes height minus 20 rather than an absolute coordinate.
        int l = bounds.left, t = bounds.top + 20;
        int b = bounds.bottom - t;

        Log.i("jiao", " bounds left " + bounds.left + " right " + bounds.right + " top " + bounds.top + " bottom " + bounds.bottom);

        outlinePath.reset();

        outlinePath.moveTo(l, t);
        outlinePath.lineTo(l, b);
        // The bottom edge bends up toward a control point at the horizontal centre, right*0.8
        // above b; for bounds 0,0,100,300 that point is (50, 200), and the top edge mirrors it at
        // (50, 100).
        outlinePath.quadTo(bounds.right / 2, b - bounds.right * 0.8f, bounds.right, b);
        outlinePath.lineTo(bounds.right, t);
        outlinePath.quadTo(bounds.right / 2, t + bounds.right * 0.8f, l, t);
        outlinePath.close();
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
