/*
 * Holds a product card's cover, id, title and price as strings for a custom message attachment of
 * the Product type. parseData fills the four fields from incoming JSON, packData writes them back
 * under the same keys, and the getters and setters let callers read the fields or build a card
 * before packing.
 */
package com.netease.nim.uikit.session.viewholder.extension;

import com.alibaba.fastjson.JSONObject;

public class ProductAttachment extends CustomAttachment {

    // data
    private static final String KEY_COVER = "cover";
    private static final String KEY_GOOD_ID = "gid";
    private static final String KEY_TITLE = "title";
    private static final String KEY_PRICE = "price";

    private String mCover;
    private String mGoodId;
    private String mTitle;
    private String mPrice;

    public ProductAttachment() {
        super(CustomAttachmentType.Product);
    }

    @Override
    protected void parseData(JSONObject data) {
        // fastjson's getString returns null for an absent key, so a missing entry leaves the
        // matching field null instead of throwing.
        this.mCover = data.getString(KEY_COVER);
        this.mGoodId = data.getString(KEY_GOOD_ID);
        this.mTitle = data.getString(KEY_TITLE);
        this.mPrice = data.getString(KEY_PRICE);
    }

    @Override
    protected JSONObject packData() {
        // Keys are the same constants parseData reads, so packing and then parsing gives back all
        // four values unchanged, nulls included.
        JSONObject data = new JSONObject();
        data.put(KEY_COVER, mCover);
        data.put(KEY_GOOD_ID, mGoodId);
        data.put(KEY_TITLE, mTitle);
        data.put(KEY_PRICE, mPrice);
        return data;
    }


    public String getCover() {
        return mCover;
    }

    public String getGoodId() {
        return mGoodId;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setCover(String cover) {
        this.mCover = cover;
    }

    public void setGoodId(String goodId) {
        this.mGoodId = goodId;
    }

    public void setPrice(String price) {
        this.mPrice = price;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }
}
