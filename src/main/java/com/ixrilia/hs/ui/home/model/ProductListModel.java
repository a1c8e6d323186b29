/*
 * Holds one product's long id, title and cover, each read and written through a plain getter and
 * setter.
 */
package com.ixrilia.hs.ui.home.model;

/**
 * One product of the home new-products module (HomeNewsProductModel's goodList).
 */
public class ProductListModel {
    /**
     * A long, so an unset id reads 0 and ids beyond the int range still fit.
     */
    private long id;
    private String title;
    private String cover;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
