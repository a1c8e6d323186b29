/*
 * Holds the comment row's list and an update flag, with no JSON annotations.
 * BookWonderfulCommentDelegate clears the flag after it applies the list.
 */
package com.ixrilia.hs.ui.books.tutorials.model;

import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class BookWonderfulCommentModel extends BaseModel2 {

    private boolean isUpdate;

    private List<BookCommentModel> bookCommentList;

    public List<BookCommentModel> getBookCommentList() {
        return bookCommentList;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setBookCommentList(List<BookCommentModel> bookCommentList) {
        this.bookCommentList = bookCommentList;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}
