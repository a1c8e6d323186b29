/*
 * Holds a tip type with a news count, plus fans, comment and zan counts and a refresh-all flag.
 */
package com.ixrilia.hs.ui.notice.event;

/**
 * @packgename: com.ixrilia.hs.ui.notice.event
 */
public class CountsEvent {
    public int tipType;
    public int newsCount;
    public int fansCount;
    public int commentCount;
    public int zanCount;
    public boolean refreshAll;


    /**
     * refreshAll stays false here. fansCount, commentCount and zanCount stay 0 in both
     * constructors unless assigned directly.
     */
    public CountsEvent(int tipType, int newsCount) {
        this.newsCount = newsCount;
        this.tipType = tipType;
    }

    public CountsEvent(int tipType, int newsCount, boolean refreshAll) {
        this.tipType = tipType;
        this.newsCount = newsCount;
        this.refreshAll = refreshAll;
    }
}
