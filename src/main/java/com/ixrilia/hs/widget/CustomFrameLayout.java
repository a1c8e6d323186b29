/*
 * A FrameLayout that, when built from XML, reads the device's scaled edge slop from
 * ViewConfiguration into a field. It also declares float fields for start, last and velocity
 * values along both axes.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomFrameLayout extends FrameLayout{
    /**
     * Stays 0 until initEdgeSlop runs in the constructor. After that it holds the edge slop in
     * pixels for this context's display.
     */
    private int edgeSlop = 0;

    private float startX ;
    private float startY ;
    private float lastX ;
    private float lastY ;
    private float velocityX ;
    private float velocityY ;
    public CustomFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initEdgeSlop(context);
    }

    private void initEdgeSlop(Context context) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        edgeSlop = viewConfiguration.getScaledEdgeSlop();
    }

}
