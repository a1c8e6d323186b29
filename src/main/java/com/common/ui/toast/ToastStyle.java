package com.common.ui.toast;

/**
 * Look of the toasts ToastUtil shows (see com.common.ui.theme for the styles). Sizes are in
 * pixels.
 */
public interface ToastStyle {

    int getGravity();

    /** Vertical offset of the toast from its gravity edge. */
    int getSpacing();

    int getTextColor();

    float getTextSize();

    int getBackgroundColor();

    int getCornerRadius();

    int getBorderWidth();

    int getShadowRadius();

    int getMinHeight();

    int getPaddingStart();

    int getPaddingTop();

    int getPaddingEnd();

    int getPaddingBottom();
}
