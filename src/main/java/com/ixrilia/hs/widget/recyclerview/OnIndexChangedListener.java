package com.ixrilia.hs.widget.recyclerview;

/**
 * Description: callback when position index changed.
 */
public interface OnIndexChangedListener {
    /**
     * called when the index changed.
     *
     * @param index new index.
     */
    void onIndexChanged(int index);
}
