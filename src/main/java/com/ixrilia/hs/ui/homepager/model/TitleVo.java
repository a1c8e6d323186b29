/*
 * Holds a module's main title and second title as two plain strings with no checks or defaults;
 * both stay null until set.
 */
package com.ixrilia.hs.ui.homepager.model;

/**
 * Title row of a home module.
 */
public class TitleVo {
    private String title;
    private String secondTitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }
}
