package com.ixrilia.hs.ui.label.listener;

import android.view.View;

import com.ixrilia.hs.ui.label.LabelCheckedListModel;

/**
 * Taps on the grouped label list (LabelGroupAdapter, LabelMoreGroupAdapter and their holders).
 */
public interface LabelActionListener {

    /**
     * A label tapped in display mode 2, where tapping opens the label instead of checking it.
     */
    void onLabelOpen(int labelId, String title);

    /**
     * A label tapped to check or uncheck it; true accepts the change, and the holder then flips
     * the label's checked flag.
     */
    boolean onLabelChecked(View labelView, int labelId, LabelCheckedListModel model);

    /**
     * "Look all" of a group that loads its labels page by page.
     */
    void onLookAllClick(int groupId, int page, int groupPosition);

    /**
     * "Look all" on a group title.
     */
    void onGroupLookAllClick(int groupId);
}
