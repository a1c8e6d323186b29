/*
 * Groups the four Y_SideLine values that describe the lines around one item. The public fields and
 * the getters and setters read and write the same references, so either way of access sees the
 * other's changes.
 */
package com.ixrilia.hs.widget.recyclerview.divider;

/**
 * The four side lines drawn around one item by BaseDividerDecoration. Built by Y_DividerBuilder.
 */
public class Y_Divider {

    /**
     * Nothing here checks for null, so a side may be left null when it is built or set.
     */
    public Y_SideLine leftSideLine;
    public Y_SideLine topSideLine;
    public Y_SideLine rightSideLine;
    public Y_SideLine bottomSideLine;

    /**
     * The argument order is left, top, right, bottom, the same as the field order. Swapping two
     * arguments moves a line to another side without any error.
     */
    public Y_Divider(Y_SideLine leftSideLine, Y_SideLine topSideLine, Y_SideLine rightSideLine, Y_SideLine bottomSideLine) {
        this.leftSideLine = leftSideLine;
        this.topSideLine = topSideLine;
        this.rightSideLine = rightSideLine;
        this.bottomSideLine = bottomSideLine;
    }

    public Y_SideLine getLeftSideLine() {
        return leftSideLine;
    }

    public void setLeftSideLine(Y_SideLine leftSideLine) {
        this.leftSideLine = leftSideLine;
    }

    public Y_SideLine getTopSideLine() {
        return topSideLine;
    }

    public void setTopSideLine(Y_SideLine topSideLine) {
        this.topSideLine = topSideLine;
    }

    public Y_SideLine getRightSideLine() {
        return rightSideLine;
    }

    public void setRightSideLine(Y_SideLine rightSideLine) {
        this.rightSideLine = rightSideLine;
    }

    public Y_SideLine getBottomSideLine() {
        return bottomSideLine;
    }

    public void setBottomSideLine(Y_SideLine bottomSideLine) {
        this.bottomSideLine = bottomSideLine;
    }
}
