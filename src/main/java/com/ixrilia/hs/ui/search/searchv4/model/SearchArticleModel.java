/*
 * Holds one page of article search results as plain fields with getters and setters. Nothing is
 * checked or derived here, so an unset list reads back as null and an unset total_pages as 0.
 */
package com.ixrilia.hs.ui.search.searchv4.model;

import com.ixrilia.hs.ui.mine.news.model.ArticleModel;
import java.util.List;

/**
 * Article search result.
 */
public class SearchArticleModel {
    private String message;
    private int total_pages;
    private List<ArticleModel> items;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    public List<ArticleModel> getItems() {
        return items;
    }

    public void setItems(List<ArticleModel> items) {
        this.items = items;
    }
}
