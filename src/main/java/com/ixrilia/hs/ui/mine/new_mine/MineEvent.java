/*
 * Carries a page number and an exit-app flag as public fields; the page-only constructor leaves
 * the flag at its default false.
 */
package com.ixrilia.hs.ui.mine.new_mine;

import com.ixrilia.hs.base.BaseModel2;

public class MineEvent extends BaseModel2 {
    public boolean isExitApp;
    public int page;

    public MineEvent(boolean isExitApp, int page) {
        this.isExitApp = isExitApp;
        this.page = page;
    }

    public MineEvent(int page) {
        this.page = page;
    }
}
