/*
 * Draws an image span centred on the text's ascent-to-descent band instead of sitting on the
 * baseline. Only drawing is overridden, so the span's size still comes from ImageSpan.
 */
package com.ixrilia.hs.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Bitmap b) {
        super(b);
    }

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }


    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {

        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();

        // Takes the midpoint of the ascent and descent around baseline y, then subtracts half the
        // drawable's bounds height. For example, y=100, ascent=-20, descent=5 and bottom=40 give
        // 185/2=92, then 92-20=72.
        int transY = (y + fm.descent+ y + fm.ascent) / 2
                - b.getBounds().bottom/2;

        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
