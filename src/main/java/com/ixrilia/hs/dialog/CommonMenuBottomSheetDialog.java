/*
 * Extends ListDialog with only a matching factory and two renamed setters, which pass straight to
 * setShowChecked and setOnItemClickListener.
 */
package com.ixrilia.hs.dialog;

import com.ixrilia.hs.dialog.springbottom.ListDialog;

import java.util.List;

/**
 * The bottom list of choices (ListDialog) under the name and setters these callers use.
 */
public class CommonMenuBottomSheetDialog extends ListDialog {

    /**
     * Creates its own type but reuses ListDialog's argument bundle, so the list is built and
     * behaves the same way.
     */
    public static CommonMenuBottomSheetDialog newInstance(String title, String description, int selectIndex, List<String> items) {
        CommonMenuBottomSheetDialog dialog = new CommonMenuBottomSheetDialog();
        dialog.setArguments(arguments(title, description, selectIndex, items));
        return dialog;
    }

    public void setCheckVisible(boolean visible) {
        setShowChecked(visible);
    }

    public void setListener(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }
}
