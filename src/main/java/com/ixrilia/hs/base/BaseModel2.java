package com.ixrilia.hs.base;

/**
 * Base of the list models. itemType is the view type a multi-type list shows the item with; it is
 * a key of TemplateManager (see ItemTypes.getViewTypeId).
 */
public class BaseModel2 {

    private int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
