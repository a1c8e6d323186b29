/*
 * Holds one line's settings as plain mutable data: a drawn flag, an ARGB color int and three
 * lengths kept in dp rather than pixels. Converting the lengths is left to the caller;
 * DpUtils.dp2px, for example, turns 1.5 dp at density 2 into 3 px.
 */
package com.ixrilia.hs.widget.recyclerview.divider;

import androidx.annotation.ColorInt;

/**
 * One side of a Y_Divider: whether it is drawn, its color, and its width and end paddings in dp.
 */
public class Y_SideLine {

    public boolean isHave = false;
    public int color;
    public float widthDp;
    public float startPaddingDp;
    public float endPaddingDp;

    public Y_SideLine(boolean isHave, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        this.isHave = isHave;
        this.color = color;
        this.widthDp = widthDp;
        this.startPaddingDp = startPaddingDp;
        this.endPaddingDp = endPaddingDp;
    }

    public boolean isHave() {
        return isHave;
    }

    public void setHave(boolean have) {
        isHave = have;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getWidthDp() {
        return widthDp;
    }

    public void setWidthDp(float widthDp) {
        this.widthDp = widthDp;
    }

    public float getStartPaddingDp() {
        return startPaddingDp;
    }

    public void setStartPaddingDp(float startPaddingDp) {
        this.startPaddingDp = startPaddingDp;
    }

    public float getEndPaddingDp() {
        return endPaddingDp;
    }

    public void setEndPaddingDp(float endPaddingDp) {
        this.endPaddingDp = endPaddingDp;
    }
}
