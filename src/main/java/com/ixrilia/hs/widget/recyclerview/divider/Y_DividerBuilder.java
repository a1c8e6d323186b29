/*
 * Collects up to four side lines and assembles them into a Y_Divider; each setter replaces that
 * side's line and returns the builder for chaining. Widths and paddings are given in dp, which
 * BaseDividerDecoration converts when drawing.
 */
package com.ixrilia.hs.widget.recyclerview.divider;

import androidx.annotation.ColorInt;

import com.ixrilia.hs.base.BaseModel2;

public class Y_DividerBuilder extends BaseModel2 {

    private
    Y_SideLine leftSideLine;
    private
    Y_SideLine topSideLine;
    private
    Y_SideLine rightSideLine;
    private
    Y_SideLine bottomSideLine;

    public Y_DividerBuilder setLeftSideLine(boolean isHave, @ColorInt
            int color, float widthDp, float startPaddingDp, float endPaddingDp) {

        leftSideLine = new Y_SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);

        return this;
    }

    public Y_DividerBuilder setTopSideLine(boolean isHave, @ColorInt
            int color, float widthDp, float startPaddingDp, float endPaddingDp) {

        topSideLine = new Y_SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);

        return this;
    }

    public Y_DividerBuilder setRightSideLine(boolean isHave, @ColorInt
            int color, float widthDp, float startPaddingDp, float endPaddingDp) {

        rightSideLine = new Y_SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);

        return this;
    }

    public Y_DividerBuilder setBottomSideLine(boolean isHave, @ColorInt
            int color, float widthDp, float startPaddingDp, float endPaddingDp) {

        bottomSideLine = new Y_SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);

        return this;
    }

    public Y_Divider create() {

        // Every side left unset gets this one shared absent line, so the divider never holds a
        // null side; its colour and zero sizes are ignored by BaseDividerDecoration because isHave
        // is false.
        Y_SideLine defaultSideLine = new Y_SideLine(false, 0xFF666666, 0, 0, 0);
        // Defaults are written back into the builder's fields, so calling create again reuses the
        // same side objects, and a setter called afterwards changes only that side.
        if (leftSideLine == null) {
            leftSideLine = defaultSideLine;
        }
        if (topSideLine == null) {
            topSideLine = defaultSideLine;
        }
        if (rightSideLine == null) {
            rightSideLine = defaultSideLine;
        }
        if (bottomSideLine == null) {
            bottomSideLine = defaultSideLine;
        }

        return new Y_Divider(leftSideLine, topSideLine, rightSideLine, bottomSideLine);
    }


}
