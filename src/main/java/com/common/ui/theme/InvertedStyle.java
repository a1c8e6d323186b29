package com.common.ui.theme;

import android.content.Context;

/**
 * desc   : 反色样式
 */
public class InvertedStyle extends CenterStyle {

    /**
     * Keeps every CenterStyle size and gravity; only the two colours change.
     */
    public InvertedStyle(Context context) {
        super(context);
    }

    @Override
    public int getTextColor() {
        return 0xBB000000;
    }

    @Override
    public int getBackgroundColor() {
        return 0xFFEAEAEA;
    }

}
