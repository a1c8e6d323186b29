/*
 * A ProgressBar that always spins indeterminately, with its spinner tint set and read through a
 * support-named pair of methods that pass straight to the platform's indeterminate tint list.
 */
package com.ixrilia.hs.widget.materialprogressbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Indeterminate circular progress bar whose spinner colour can be tinted.
 */
public class MaterialProgressBar extends ProgressBar {

    public MaterialProgressBar(Context context) {
        this(context, null);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs) {
        // The platform's progressBarStyle is the default style for views inflated without one.
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super, so no style attribute can leave the bar in determinate mode.
        setIndeterminate(true);
    }

    public void setSupportIndeterminateTintList(ColorStateList tint) {
        setIndeterminateTintList(tint);
    }

    public ColorStateList getSupportIndeterminateTintList() {
        return getIndeterminateTintList();
    }
}
