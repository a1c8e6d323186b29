/*
 * Draws a drawable inside text so that it sits vertically centred in its line. It also reports
 * line metrics sized to the drawable, so the line is tall enough to hold it.
 */
package com.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class VerticalCenterImageSpan extends ImageSpan {

    public VerticalCenterImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        Drawable drawable = getDrawable();

        // Saving first lets restore undo the translation, so text and spans drawn afterwards are
        // not shifted.
        canvas.save();

        // 计算y，使图片在当前行居中
        int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
        // With top 0, bottom 60 and a drawable 40 high, transY is 10, leaving 10 above and 10
        // below; the height is taken from bounds.bottom.
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();

        Rect bounds = drawable.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            // 文字总高度
            int fontHeight = fmPaint.bottom - fmPaint.top;
            // 图片高度
            int drHeight = bounds.bottom - bounds.top;
            // 图片的中间位置y
            int centerY = drHeight / 2;

            // The quarter of font height lifts the image above the baseline: with image and font
            // both 40 high, ascent becomes -30 and descent 10, so the line spans exactly the image
            // height.
            int fontY = fontHeight / 4;

            int transUp = (centerY + fontY);
            int transDown = (centerY - fontY);

            // 上边距
            fm.ascent = -transUp;
            fm.top = fm.ascent;
            // 下边距
            fm.descent = transDown;
            fm.bottom = transDown;
        }
        // 宽度
        return bounds.right;
    }

    public VerticalCenterImageSpan(@NonNull Drawable drawable) {
        super(drawable);
    }
}
