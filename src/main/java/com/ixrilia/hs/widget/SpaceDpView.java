/*
 * A fixed-height blank view used as vertical spacing: onMeasure converts 15 dp to pixels and takes
 * its width from the parent's measure spec.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Empty spacer, 15dp tall and as wide as its parent allows.
 */
public class SpaceDpView extends View {

    private static final int SPACE_DP = 15;

    public SpaceDpView(Context context) {
        this(context, null);
    }

    public SpaceDpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Adding 0.5f before the int cast rounds to the nearest pixel: at density 2.75 the height
        // is 15 × 2.75 = 41.25, plus 0.5 is 41.75, so 41 px.
        int height = (int) (SPACE_DP * getResources().getDisplayMetrics().density + 0.5f);
        // getDefaultSize takes the spec's size under AT_MOST or EXACTLY and 0 under UNSPECIFIED;
        // resolveSize keeps the computed height unless the spec is EXACTLY or smaller under
        // AT_MOST.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
