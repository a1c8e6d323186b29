package com.ixrilia.hs.ui.seller.publish_product;

/**
 * Posted by StoreCategoryManagerActivity in choice mode: the picked store category.
 */
public class ChoiceStoreCategoryEvent {
    private String categoryName;
    private int id;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
