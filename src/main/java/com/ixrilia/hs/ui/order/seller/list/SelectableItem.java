/*
 * Mutable holder that pairs a label string with a public flag marking whether it is selected.
 */
package com.ixrilia.hs.ui.order.seller.list;

/**
 * 选择条目状态
 */
public class SelectableItem {
    public boolean selected;
    public String label;

    public SelectableItem(boolean selected, String label) {
        this.selected = selected;
        this.label = label;
    }
}
