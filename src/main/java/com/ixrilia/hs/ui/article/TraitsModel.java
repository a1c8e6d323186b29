package com.ixrilia.hs.ui.article;

/**
 * One trait (tag) of a product linked from an article.
 */
public class TraitsModel {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
