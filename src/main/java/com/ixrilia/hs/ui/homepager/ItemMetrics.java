/*
 * Mutable holder pairing an index and a float ratio with a selection flag, all as public fields.
 */
package com.ixrilia.hs.ui.homepager;

public class ItemMetrics {
    public int index;
    public float ratio;
    public boolean selected;

    /**
     * Leaves index at 0 and selected at false.
     */
    public ItemMetrics(float ratio) {
        this.ratio = ratio;
    }

    public ItemMetrics(int index, float ratio, boolean selected) {
        this.index = index;
        this.ratio = ratio;
        this.selected = selected;
    }
}
