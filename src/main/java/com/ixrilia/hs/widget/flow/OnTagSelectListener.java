package com.ixrilia.hs.widget.flow;

import java.util.List;

/**
 * Told the positions of the checked tags of a {@link FlowTagLayout} after every change, in adapter order.
 */
public interface OnTagSelectListener {
    void onTagSelected(FlowTagLayout parent, List<Integer> selectedList);
}
