/*
 * Holds the guess-you-like row in plain fields with no JSON annotations, so code fills them
 * through the setters. Besides the list of channel models it carries a position and two flags that
 * code sets to signal new data or a full refresh.
 */
package com.ixrilia.hs.ui.books.tutorials.model;

import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class BookGuessLikeIndexModel extends BaseModel2 {

    //标记是否有更新
    private boolean isUpdate;

    /**
     * Defaults to 0 until setPosition is called.
     */
    private int position;

    //判断是否需要重新刷新
    private boolean isReset;

    private List<BookChannelListModel> dataList;

    public List<BookChannelListModel> getDataList() {
        return dataList;
    }

    public int getPosition() {
        return position;
    }

    public boolean isReset() {
        return isReset;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setDataList(List<BookChannelListModel> dataList) {
        this.dataList = dataList;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setReset(boolean reset) {
        isReset = reset;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}
