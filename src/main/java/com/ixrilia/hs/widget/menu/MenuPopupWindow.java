package com.ixrilia.hs.widget.menu;

import android.content.Context;

import java.util.List;

/**
 * Dropdown menu of icon/title rows; a click reports the row's position and closes the popup.
 */
public class MenuPopupWindow extends ListMenuPopup {

    public MenuPopupWindow(Context context, List<MenuItemModel> data) {
        super(context, data);
    }

    /**
     * Width of the menu in px, for placing it against its anchor.
     */
    public int getContentWidth() {
        return getMenuWidth();
    }
}
