/*
 * Plain model that extends BaseModel2 with a keyword string and a long time value, each read and
 * set through accessors.
 */
package com.ixrilia.hs.ui.label;

import com.ixrilia.hs.base.BaseModel2;

public class KeyWorld extends BaseModel2 {

    private String keyWord;
    private long time;

    public String getKeyWord() {
        return keyWord;
    }

    public long getTime() {
        return time;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
