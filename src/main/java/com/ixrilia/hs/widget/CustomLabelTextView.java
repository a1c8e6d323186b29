/*
 * Gives a text view a rounded, translucent pill background with white text, but only when no
 * background came from XML.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Small label drawn on a rounded translucent dark background with white text (e.g. "1/3" on an
 * image).
 */
public class CustomLabelTextView extends AppCompatTextView {

    public CustomLabelTextView(Context context) {
        this(context, null);
    }

    public CustomLabelTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle keeps the theme's normal text view styling, as a plain
        // two-argument TextView constructor would.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CustomLabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The white text colour is set only together with the default background, so a view that
        // has its own background also keeps its own text colour.
        if (getBackground() == null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(0x80000000);
            background.setCornerRadius(20 * getResources().getDisplayMetrics().density);
            setBackground(background);
            setTextColor(0xFFFFFFFF);
        }
    }
}
