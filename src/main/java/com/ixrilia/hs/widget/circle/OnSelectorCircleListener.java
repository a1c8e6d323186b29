/*
 * Callback that gets an item position and its new checked state when a selection toggles.
 */
package com.ixrilia.hs.widget.circle;

public interface OnSelectorCircleListener {
    void onSelectionChanged(int position,boolean isChecked);
}
