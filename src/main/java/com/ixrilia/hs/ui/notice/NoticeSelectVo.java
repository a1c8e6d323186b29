package com.ixrilia.hs.ui.notice;

/**
 * The notice tip: how many notices the user has not read yet.
 */
public class NoticeSelectVo {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
