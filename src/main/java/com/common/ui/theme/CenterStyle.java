package com.common.ui.theme;

import android.content.Context;

/**
 * desc   : 居中样式
 */
public class CenterStyle extends BaseStyle {

    public CenterStyle(Context context) {
        super(context);
    }

    @Override
    public float getTextSize() {
        return spToPx(14);
    }

    @Override
    public int getSpacing() {
        return dpToPx(8);
    }

    /**
     * End and bottom padding repeat these through BaseStyle, so the box has 24 dp on each side and
     * 16 dp above and below.
     */
    @Override
    public int getPaddingStart() {
        return dpToPx(24);
    }

    @Override
    public int getPaddingTop() {
        return dpToPx(16);
    }

    @Override
    public int getTextColor() {
        return 0xEEFFFFFF;
    }

    @Override
    public int getBackgroundColor() {
        return 0xBB000000;
    }

}
