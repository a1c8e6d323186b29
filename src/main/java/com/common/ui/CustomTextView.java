package com.common.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The shared text view with a GradientDrawable background (solid colour, stroke, corner radii,
 * the customTextView attributes). It is the app's widget.CustomTextView under the name the
 * layouts and callers use.
 */
public class CustomTextView extends com.ixrilia.hs.widget.CustomTextView {

    public CustomTextView(Context context) {
        // Goes through the attribute constructor so the background drawables exist.
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The same radius, in pixels, on all four corners. */
    public void setRadius(int radius) {
        setRadius(radius, radius, radius, radius);
    }
}
