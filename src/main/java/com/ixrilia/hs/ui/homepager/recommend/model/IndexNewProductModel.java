/*
 * Holds one feed product along with its seller (author id, user_name, user_avatar, signature), a
 * price list, display flags and an optional inserted module. Every field is a plain value behind a
 * getter and setter with no checks, so objects start null and numbers and flags start at zero or
 * false. type() passes the whole entry to ItemLayoutMapper.getNewProductLayout, so the mapper sees
 * insertType and insertData along with the product fields.
 */
package com.ixrilia.hs.ui.homepager.recommend.model;

import com.ixrilia.hs.ui.homepager.model.RecommendPersonListVo;
import com.ixrilia.hs.ui.homepager.recommend.layout.ItemLayoutMapper;
import java.util.List;

/**
 * A product of the home feed (new/hot goods); an entry with insertType carries an inserted module (people, hot categories) in insertData instead.
 */
public class IndexNewProductModel extends BaseModel implements VisitableModel {
    private long id;
    private String title;
    private String cover;
    /**
     * A list of Integers rather than one amount; this class neither fixes its length nor combines
     * its values.
     */
    private List<Integer> price;
    private long author;
    private String user_name;
    private String user_avatar;
    private String signature;
    /**
     * Stored as given; nothing here keeps it in step with the entry's place in any list.
     */
    private int position;
    /**
     * Both flags start false and change only through their setters.
     */
    private boolean showHotLabel;
    private boolean showTitle;
    private String insertType;
    /**
     * Set independently of insertType; nothing here checks that the two agree.
     */
    private List<RecommendPersonListVo.ResultBean> insertData;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public List<Integer> getPrice() {
        return price;
    }

    public void setPrice(List<Integer> price) {
        this.price = price;
    }

    public long getAuthor() {
        return author;
    }

    public void setAuthor(long author) {
        this.author = author;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isShowHotLabel() {
        return showHotLabel;
    }

    public void setShowHotLabel(boolean showHotLabel) {
        this.showHotLabel = showHotLabel;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public String getInsertType() {
        return insertType;
    }

    public void setInsertType(String insertType) {
        this.insertType = insertType;
    }

    public List<RecommendPersonListVo.ResultBean> getInsertData() {
        return insertData;
    }

    public void setInsertData(List<RecommendPersonListVo.ResultBean> insertData) {
        this.insertData = insertData;
    }

    @Override
    public int type(ItemLayoutMapper itemLayoutMapper) {
        return itemLayoutMapper.getNewProductLayout(this);
    }
}
