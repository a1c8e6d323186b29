/*
 * Wraps a single value for sharing: its hot word, null when absent.
 */
package com.ixrilia.hs.ui.wine.album;

import com.ixrilia.hs.base.BaseModel2;

public class ShareInfoModel extends BaseModel2 {

    private String hotWord;

    public String getHotWord() {
        return hotWord;
    }

    public void setHotWord(String hotWord) {
        this.hotWord = hotWord;
    }
}
