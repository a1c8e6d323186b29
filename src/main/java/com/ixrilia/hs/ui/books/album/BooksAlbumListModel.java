/*
 * Holds the album response parsed by fastjson: the product list (read from the JSON key
 * "goodslist"), the poet and the title. AlbumListFragment fills the grid from getGoodList and
 * posts the title only when getPoet is non-null.
 */
package com.ixrilia.hs.ui.books.album;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.books.poet.PoetListBean;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;

import java.util.List;

public class BooksAlbumListModel extends BaseModel2 {
    private List<BookListDetailBean.BookGoodListBean> goodList;
    private PoetListBean.PoetBean poet;
    private String title;

    /**
     * The same JSONField name sits on the getter and the setter, so "goodslist" maps both when
     * parsing and when serializing.
     */
    @JSONField(name = "goodslist")
    public List<BookListDetailBean.BookGoodListBean> getGoodList() {
        return goodList;
    }

    public PoetListBean.PoetBean getPoet() {
        return poet;
    }

    public String getTitle() {
        return title;
    }

    @JSONField(name = "goodslist")
    public void setGoodList(List<BookListDetailBean.BookGoodListBean> goodList) {
        this.goodList = goodList;
    }

    public void setPoet(PoetListBean.PoetBean poet) {
        this.poet = poet;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
