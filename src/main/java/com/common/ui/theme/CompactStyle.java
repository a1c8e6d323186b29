package com.common.ui.theme;

import android.content.Context;

/**
 * desc   : 紧凑样式
 */
public class CompactStyle extends BaseStyle {

    public CompactStyle(Context context) {
        super(context);
    }

    @Override
    public float getTextSize() {
        return spToPx(12);
    }

    @Override
    public int getSpacing() {
        return dpToPx(4);
    }

    /**
     * Through BaseStyle this gives 16 dp on each side and 14 dp above and below.
     */
    @Override
    public int getPaddingStart() {
        return dpToPx(16);
    }

    @Override
    public int getPaddingTop() {
        return dpToPx(14);
    }

    @Override
    public int getTextColor() {
        return 0xFFE3E3E3;
    }

    @Override
    public int getBackgroundColor() {
        return 0xFF333333;
    }

    @Override
    public int getCornerRadius() {
        // Square corners, replacing the base radius of 30.
        return 0;
    }
}
