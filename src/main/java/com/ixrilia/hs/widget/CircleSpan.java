package com.ixrilia.hs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Draws a small drawable (a dot) in place of a character, centered on the text line.
 */
public class CircleSpan extends ImageSpan {

    private final int normalBackground;
    private final int pressedBackground;

    public CircleSpan(Context context, int resourceId) {
        super(context, resourceId);
        normalBackground = resourceId;
        pressedBackground = resourceId;
    }

    /**
     * The third value is also kept as the pressed drawable that ClickableSpanMovement shows while
     * the span is touched (the alignment itself is unused, draw() centres the drawable).
     */
    public CircleSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
        normalBackground = resourceId;
        pressedBackground = verticalAlignment;
    }

    public int getNormalBackground() {
        return normalBackground;
    }

    public int getPressedBackground() {
        return pressedBackground;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        android.graphics.Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        int transY = ((bottom - top) - d.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
