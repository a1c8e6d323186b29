package com.ixrilia.hs.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrilia.hs.widget.pagerindicator.CirclePageIndicator;

/**
 * Dot indicator for a banner pager: dark dots on a light image, the current one filled.
 */
public class CircleIndicator extends CirclePageIndicator {

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageColor(0x33000000);
        setFillColor(0xFF151515);
    }
}
