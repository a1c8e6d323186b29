package com.common.ui.theme;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

/**
 * desc   : 底部弹出样式
 */
public class BottomStyle extends BaseStyle {

    public BottomStyle(Context context) {
        super(context);
    }

    @Override
    public float getTextSize() {
        return spToPx(16);
    }

    @Override
    public int getSpacing() {
        return dpToPx(5);
    }

    @Override
    public int getPaddingStart() {
        // BaseStyle reuses this for end padding and the top value for bottom, giving 16 dp on both
        // sides and 10 dp above and below.
        return dpToPx(16);
    }

    @Override
    public int getPaddingTop() {
        return dpToPx(10);
    }

    @Override
    public int getMinHeight() {
        // Raises the base minimum height of 0 to 100 dp.
        return dpToPx(100);
    }

    @Override
    public int getTextColor() {
        return Color.WHITE;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM | Gravity.CENTER;
    }

    @Override
    public int getBackgroundColor() {
        return 0xEE575757;
    }

}
