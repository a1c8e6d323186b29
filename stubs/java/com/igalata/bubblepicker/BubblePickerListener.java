// Stand-in for Bubble-Picker (com.igalata.bubblepicker.BubblePickerListener): told when a bubble is
// selected or deselected by a tap.
package com.igalata.bubblepicker;

import com.igalata.bubblepicker.model.PickerItem;

public interface BubblePickerListener {
    void onBubbleSelected(PickerItem item);

    void onBubbleDeselected(PickerItem item);
}
