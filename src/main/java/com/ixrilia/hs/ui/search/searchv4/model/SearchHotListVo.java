/*
 * Describes one hot search word as a keyword, an int url_type and a url, with plain getters and
 * setters.
 */
package com.ixrilia.hs.ui.search.searchv4.model;

/**
 * A hot search word; url_type 0 searches the keyword, others follow the link.
 */
public class SearchHotListVo {
    private String keyword;
    /**
     * An int, so a value that was never set reads 0 and is treated as a keyword search.
     */
    private int url_type;
    private String url;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getUrl_type() {
        return url_type;
    }

    public void setUrl_type(int url_type) {
        this.url_type = url_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
