// Stand-in for Bubble-Picker (com.igalata.bubblepicker.adapter.BubblePickerAdapter): supplies the
// bubbles of a BubblePicker.
package com.igalata.bubblepicker.adapter;

import com.igalata.bubblepicker.model.PickerItem;

public interface BubblePickerAdapter {
    int getTotalCount();

    PickerItem getItem(int position);
}
