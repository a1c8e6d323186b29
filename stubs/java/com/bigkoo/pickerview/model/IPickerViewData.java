// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.model.IPickerViewData): an item that gives
// the text a picker column shows for it (and, as in the app's build of the library, an id).
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();

    /** Id of the item, as the app's build of the library has it; 0 when the item has none. */
    default int getPickerViewId() {
        return 0;
    }
}
