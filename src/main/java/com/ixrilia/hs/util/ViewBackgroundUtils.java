/*
 * Paints view backgrounds as GradientDrawable rectangles with plain fills, rounded corners,
 * per-corner radii or strokes, taking colours as ARGB ints, colour resources or hex strings. Most
 * methods convert their inputs and delegate to a few core builders, which swallow any exception
 * inside their try, so a failed call leaves the background as it was. Hex strings parsed by the
 * wrappers are outside those try blocks, so an unparseable string throws IllegalArgumentException
 * to the caller. Only setTextColorHex is static.
 */
package com.ixrilia.hs.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

public class ViewBackgroundUtils {
    /**
     * Any failure, including an unparseable colour string, is swallowed and the text colour left
     * unchanged.
     */
    public static void setTextColorHex(TextView textView, String hexColor) {
        try {
            textView.setTextColor(Color.parseColor(hexColor));
        } catch (Exception ignored) {
        }
    }

    /**
     * No radius is set, so the fill has square corners.
     */
    public void setSolidBackgroundRes(Context context, View view, int colorRes) {
        try {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(context.getResources().getColor(colorRes));
            view.setBackgroundDrawable(drawable);
        } catch (Exception ignored) {
        }
    }

    /**
     * cornerDp passes through ScreenUtils2.dipToPx and becomes one radius shared by all four
     * corners.
     */
    public void setRoundedBackground(Context context, View view, @ColorInt int color, int cornerDp) {
        try {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(color);
            drawable.setGradientType(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(new ScreenUtils2().dipToPx(context, cornerDp));
            view.setBackgroundDrawable(drawable);
        } catch (Exception ignored) {
        }
    }

    /**
     * strokeWidthDp goes straight to setStroke, which takes pixels, while cornerDp is converted as
     * in setRoundedBackground; a width of 1 draws a one-pixel line.
     */
    public void setStrokedBackground(Context context, View view, int fillColor, int strokeColor, int strokeWidthDp, int cornerDp) {
        try {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(fillColor);
            drawable.setStroke(strokeWidthDp, strokeColor);
            drawable.setGradientType(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(new ScreenUtils2().dipToPx(context, cornerDp));
            view.setBackgroundDrawable(drawable);
        } catch (Exception ignored) {
        }
    }

    /**
     * Color.parseColor runs here, outside any try, so a bad string throws.
     */
    public void setRoundedBackgroundHex(Context context, View view, String fillColorHex, int cornerDp) {
        setRoundedBackground(context, view, Color.parseColor(fillColorHex), cornerDp);
    }

    public void setThinStrokedBackgroundHex(Context context, View view, String fillColorHex, int strokeColor, int cornerDp) {
        setStrokedBackgroundHex(context, view, fillColorHex, strokeColor, 1, cornerDp);
    }

    public void setStrokedBackgroundHex(Context context, View view, String fillColorHex, int strokeColor, int strokeWidthDp, int cornerDp) {
        setStrokedBackground(context, view, Color.parseColor(fillColorHex), strokeColor, strokeWidthDp, cornerDp);
    }

    /**
     * The stroke colour is parsed here and the fill in setStrokedBackgroundHex, both outside any
     * try.
     */
    public void setThinStrokedBackgroundHexStroke(Context context, View view, String fillColorHex, String strokeColorHex, int cornerDp) {
        setStrokedBackgroundHex(context, view, fillColorHex, Color.parseColor(strokeColorHex), 1, cornerDp);
    }

    public void setStrokedBackgroundHexStroke(Context context, View view, String fillColorHex, String strokeColorHex, int strokeWidthDp, int cornerDp) {
        setStrokedBackgroundHex(context, view, fillColorHex, Color.parseColor(strokeColorHex), strokeWidthDp, cornerDp);
    }

    /**
     * Installs an empty GradientDrawable instead of removing the background.
     */
    public void clearBackground(View view) {
        try {
            view.setBackgroundDrawable(new GradientDrawable());
        } catch (Exception ignored) {
        }
    }

    public void setSolidBackgroundHex(View view, String colorHex) {
        try {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor(colorHex));
            view.setBackgroundDrawable(drawable);
        } catch (Exception ignored) {
        }
    }

    /**
     * radii must hold eight pixel values, an x and a y radius per corner in the order top-left,
     * top-right, bottom-right, bottom-left, as setCornerRadii expects; nothing is converted from
     * dp here.
     */
    public void setCornerRadiiBackgroundHex(View view, String colorHex, float[] radii) {
        try {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor(colorHex));
            drawable.setGradientType(GradientDrawable.RECTANGLE);
            drawable.setCornerRadii(radii);
            view.setBackgroundDrawable(drawable);
        } catch (Exception ignored) {
        }
    }

    /**
     * A colorRes of 0 or below skips setColor, so no fill colour is set. The radius uses
     * DensityUtil.dpToPx, which takes no context.
     */
    public void setRoundedBackgroundRes(Context context, View view, @ColorRes int colorRes, int cornerDp) {
        try {
            GradientDrawable drawable = new GradientDrawable();
            if (colorRes > 0) {
                drawable.setColor(context.getResources().getColor(colorRes));
            }
            drawable.setGradientType(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(DensityUtil.dpToPx(cornerDp));
            view.setBackgroundDrawable(drawable);
        } catch (Exception ignored) {
        }
    }

    /**
     * topRadiusDp is the top-left corner, so (8, 8, 0, 0) rounds only the top edge. The dp
     * conversions run before the try, so their exceptions reach the caller.
     */
    public void setCornerRadiiBackground(Context context, View view, int colorRes, int topRadiusDp, int topRightRadiusDp, int bottomLeftRadiusDp, int bottomRightRadiusDp) {
        int topRadius = DensityUtil.dpToPx(topRadiusDp);
        int topRightRadius = DensityUtil.dpToPx(topRightRadiusDp);
        int bottomLeftRadius = DensityUtil.dpToPx(bottomLeftRadiusDp);
        int bottomRightRadius = DensityUtil.dpToPx(bottomRightRadiusDp);
        // Each radius appears twice, as x and y; bottom-right comes before bottom-left in this
        // order.
        float[] radii = {topRadius, topRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        try {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(context.getResources().getColor(colorRes));
            drawable.setGradientType(GradientDrawable.RECTANGLE);
            drawable.setCornerRadii(radii);
            view.setBackgroundDrawable(drawable);
        } catch (Exception ignored) {
        }
    }

    // Other names the callers use for the methods above.

    public void setRoundBackground(Context context, View view, @ColorRes int colorRes, int cornerDp) {
        // Picked for an int resource id; the overload below is picked for a hex String.
        setRoundedBackgroundRes(context, view, colorRes, cornerDp);
    }

    public void setRoundBackground(Context context, View view, String fillColorHex, int cornerDp) {
        setRoundedBackgroundHex(context, view, fillColorHex, cornerDp);
    }

    public void setRoundBackgroundRes(Context context, View view, @ColorRes int colorRes, int cornerDp) {
        setRoundedBackgroundRes(context, view, colorRes, cornerDp);
    }

    public void setRoundBackgroundHex(Context context, View view, String fillColorHex, int cornerDp) {
        setRoundedBackgroundHex(context, view, fillColorHex, cornerDp);
    }

    public void setCornerBackground(Context context, View view, @ColorRes int colorRes, int cornerDp) {
        setRoundedBackgroundRes(context, view, colorRes, cornerDp);
    }

    public void setCornerBackground(Context context, View view, String fillColorHex, int cornerDp) {
        setRoundedBackgroundHex(context, view, fillColorHex, cornerDp);
    }

    /**
     * Arguments run top-left, top-right, bottom-left, bottom-right, as in
     * setCornerRadiiBackground.
     */
    public void setCornerBackground(Context context, View view, @ColorRes int colorRes, int topRadiusDp, int topRightRadiusDp, int bottomLeftRadiusDp, int bottomRightRadiusDp) {
        setCornerRadiiBackground(context, view, colorRes, topRadiusDp, topRightRadiusDp, bottomLeftRadiusDp, bottomRightRadiusDp);
    }

    /**
     * strokeWidth is used as pixels, as in setStrokedBackground.
     */
    public void setStrokeBackground(Context context, View view, @ColorInt int fillColor, @ColorInt int strokeColor, int strokeWidth, int cornerDp) {
        setStrokedBackground(context, view, fillColor, strokeColor, strokeWidth, cornerDp);
    }

    public void setBorderedBackground(Context context, View view, @ColorInt int fillColor, @ColorInt int strokeColor, int strokeWidth, int cornerDp) {
        setStrokedBackground(context, view, fillColor, strokeColor, strokeWidth, cornerDp);
    }

    /**
     * The stroke is one pixel wide.
     */
    public void setRoundStrokeBackground(Context context, View view, String fillColorHex, String strokeColorHex, int cornerDp) {
        setThinStrokedBackgroundHexStroke(context, view, fillColorHex, strokeColorHex, cornerDp);
    }

    public void apply(Context context, View view, @ColorRes int colorRes, int cornerDp) {
        setRoundedBackgroundRes(context, view, colorRes, cornerDp);
    }

    public void applyStyle(Context context, View view, @ColorRes int colorRes, int cornerDp) {
        setRoundedBackgroundRes(context, view, colorRes, cornerDp);
    }

    /** Fill from a hex colour, one-pixel stroke from a colour resource. */
    public void applyStyle(Context context, View view, String fillColorHex, @ColorRes int strokeColorRes, int cornerDp) {
        // The stroke colour resource is resolved here, outside any try, so a missing resource
        // throws Resources.NotFoundException to the caller.
        setThinStrokedBackgroundHex(context, view, fillColorHex, context.getResources().getColor(strokeColorRes), cornerDp);
    }
}
