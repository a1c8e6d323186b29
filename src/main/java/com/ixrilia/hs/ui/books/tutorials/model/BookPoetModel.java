/*
 * Wraps a list of BookPoetIndexModel with an update flag and an integer itemType.
 */
package com.ixrilia.hs.ui.books.tutorials.model;

import com.ixrilia.hs.base.BaseModel2;
import java.util.List;

public class BookPoetModel extends BaseModel2 {

    private List<BookPoetIndexModel> bookPoetList;
    private boolean update;
    /**
     * A raw int with no values defined here. It defaults to 0, just as update defaults to false,
     * until their setters run.
     */
    private int itemType;

    public List<BookPoetIndexModel> getBookPoetList() {
        return bookPoetList;
    }

    public void setBookPoetList(List<BookPoetIndexModel> bookPoetList) {
        this.bookPoetList = bookPoetList;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
