/*
 * Stores an id, a name, an img string and an integer count, each through a plain getter and
 * setter.
 */
package com.ixrilia.hs.ui.books.tutorials.model;

import com.ixrilia.hs.base.BaseModel2;

/** Detail of the item a book-index block points at (poet, collection, album). */
public class BookDetailDataModel extends BaseModel2 {

    private int id;
    private String name;
    /**
     * Defaults to 0 until set, so a zero may mean either an actual count of zero or a value that
     * was never assigned.
     */
    private int count;
    private String img;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
