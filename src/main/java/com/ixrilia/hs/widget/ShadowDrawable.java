/*
 * Paints a rounded rectangle or circle over a blurred drop shadow, for use as a view background.
 * All values are gathered in the Builder and fixed at construction. setBounds then shrinks the
 * drawing rectangle so the shadow fits inside the view. draw paints the shadow shape first and
 * then fills it with a solid color or a horizontal gradient. The static apply helpers build a
 * drawable, switch the view to software rendering and set the drawable as the background.
 */
package com.ixrilia.hs.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

/**
 * A drawable that draws a round rect or a circle with a shadow behind it.
 */
public class ShadowDrawable extends Drawable {

    public static final int SHAPE_RECTANGLE = 1;
    /**
     * draw only tests for SHAPE_RECTANGLE, so this value, and any value other than
     * SHAPE_RECTANGLE, draws a circle.
     */
    public static final int SHAPE_OVAL = 1 << 1;

    private Paint shadowPaint;
    private Paint fillPaint;
    private int shadowRadius;
    private int offsetX;
    private int offsetY;
    /**
     * Inner rectangle computed in setBounds; it stays null until bounds are set, so draw depends
     * on setBounds having run first.
     */
    private RectF bounds;
    private int[] colors;
    private int shape;
    private int radius;

    public static void applyShapedShadow(View view, int shape, int color, int radius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        ShadowDrawable shadowDrawable = new ShadowDrawable.Builder()
                .setShape(shape)
                .setColor(color)
                .setRadius(radius)
                .setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius)
                .setOffsetX(offsetX)
                .setOffsetY(offsetY)
                .build();
        // On many Android versions a shadow layer on shapes is drawn only by software rendering,
        // so the view is switched to a software layer before the drawable is attached.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, shadowDrawable);
    }

    /**
     * No fill color is set, so the fill keeps the Builder's single color 0, which is fully
     * transparent.
     */
    public static void applyShadow(View view,int radius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        ShadowDrawable shadowDrawable = new ShadowDrawable.Builder()
                .setRadius(radius)
                .setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius)
                .setOffsetX(offsetX)
                .setOffsetY(offsetY)
                .build();
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, shadowDrawable);
    }

    public static void applySolidShadow(View view, int color, int radius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        ShadowDrawable shadowDrawable = new ShadowDrawable.Builder()
                .setColor(color)
                .setRadius(radius)
                .setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius)
                .setOffsetX(offsetX)
                .setOffsetY(offsetY)
                .build();
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, shadowDrawable);
    }

    public static void applyDrawable(View view, Drawable drawable) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, drawable);
    }

    /**
     * With two or more colors the fill becomes a left-to-right gradient; a one-element array
     * behaves like applySolidShadow.
     */
    public static void applyGradientShadow(View view, int[] colors, int radius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        ShadowDrawable shadowDrawable = new ShadowDrawable.Builder()
                .setColors(colors)
                .setRadius(radius)
                .setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius)
                .setOffsetX(offsetX)
                .setOffsetY(offsetY)
                .build();
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, shadowDrawable);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // A new gradient shader is built on every draw from the current rectangle; with a single
        // color the fill is solid and no shader is set.
        if (colors != null) {
            if (colors.length == 1)
                fillPaint.setColor(colors[0]);
            else
                fillPaint.setShader(new LinearGradient(bounds.left, bounds.height() / 2, bounds.right, bounds.height() / 2, colors, null, Shader.TileMode.CLAMP));
        }

        // The shadow is drawn first and the fill second, on the same geometry, so the fill covers
        // the shadow shape where the two overlap.
        if (shape == SHAPE_RECTANGLE) {
            canvas.drawRoundRect(bounds, radius, radius, shadowPaint);
            canvas.drawRoundRect(bounds, radius, radius, fillPaint);
        } else {
            // The circle is centred in the inner rectangle and its diameter is the shorter side; a
            // 164 by 64 rectangle gives radius 32.
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, shadowPaint);
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, fillPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the color filter reach only the shadow paint; the fill is not affected.
        shadowPaint.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        // Each side is inset by shadowRadius and the whole rectangle is shifted against the shadow
        // offset, so the blur plus the offset stay inside the drawable's bounds; bounds
        // 0,0,200,100 with radius 18 and offset (0,4) give 18,14,182,78.
        bounds = new RectF(left + shadowRadius - offsetX, top + shadowRadius - offsetY, right - shadowRadius - offsetX, bottom - shadowRadius - offsetY);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter cf) {
        shadowPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;

    }

    private ShadowDrawable(int shape, int[] colors, int radius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        this.shape = shape;
        this.colors = colors;
        this.radius = radius;
        this.shadowRadius = shadowRadius;
        this.offsetX = offsetX;
        this.offsetY = offsetY;

        shadowPaint = new Paint();
        // The paint itself is transparent, so this pass contributes only the shadow layer, blurred
        // by shadowRadius and shifted by the offsets.
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
    }

    public static class Builder {
        private int offsetX = 0;
        private int offsetY = 0;
        private int shape = SHAPE_RECTANGLE;
        private int radius = 12;
        private int shadowColor = Color.parseColor("#4d000000");
        private int shadowRadius = 18;

        public Builder() {
            offsetX = 0;
            offsetY = 0;
            // Starts as a one-element array; setColor writes into element 0 of whichever array is
            // current, so calling it after setColors changes the caller's array.
            colors = new int[1];
            colors[0] = 0;
        }

        private int[] colors;

        public ShadowDrawable build() {
            return new ShadowDrawable(shape, colors, radius, shadowColor, shadowRadius, offsetX, offsetY);
        }

        public Builder setColor(int color) {
            colors[0] = color;
            return this;
        }

        public Builder setColors(int[] colors) {
            this.colors = colors;
            return this;
        }

        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public Builder setShadowRadius(int shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setShape(int shape) {
            this.shape = shape;
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }
    }
}
