/*
 * Event carrying the category id posted when a category tab is clicked.
 */
package com.ixrilia.hs.ui.seller.manager;

public class CategorySelectEvent {
    public int categoryId;

    public CategorySelectEvent(int categoryId) {
        this.categoryId = categoryId;
    }
}
