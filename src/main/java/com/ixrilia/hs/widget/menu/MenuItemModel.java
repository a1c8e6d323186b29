/*
 * Holds one menu row's label and an optional icon resource id. An id above zero makes the adapter
 * add the icon and left padding, and makes ListMenuPopup's automatic width wider.
 */
package com.ixrilia.hs.widget.menu;

import com.ixrilia.hs.base.BaseModel2;

public class MenuItemModel extends BaseModel2 {

    private String menuName;
    private int drawableResId;

    public int getDrawableResId() {
        return drawableResId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }
}
