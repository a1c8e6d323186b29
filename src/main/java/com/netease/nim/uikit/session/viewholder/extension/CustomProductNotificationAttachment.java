/*
 * Carries a product reminder message with a cover, a goods id, a title and a price. All four are
 * kept as strings and are written to or read from the data object under "cover", "gid", "title"
 * and "price".
 */
package com.netease.nim.uikit.session.viewholder.extension;

import com.alibaba.fastjson.JSONObject;

public class CustomProductNotificationAttachment extends CustomAttachment {



    /**
     * 附件"数据"的key
     */
    private static final String KEY_COVER = "cover";
    private static final String KEY_GOOD_ID = "gid";
    private static final String KEY_TITLE = "title";
    /**
     * The price stays a string in both directions, so no number formatting or parsing happens
     * here.
     */
    private static final String KEY_PRICE = "price";


    /**
     * 封面
     */
    private String mCover;
    /**
     * 商品id
     */
    private String mGoodId;
    private String mTitle;
    private String mPrice;

    public CustomProductNotificationAttachment() {
        // Type 9; CustomAttachParser maps that number back to this class.
        super(CustomAttachmentType.ProductNotifications);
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

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_COVER, mCover);
        data.put(KEY_GOOD_ID, mGoodId);
        data.put(KEY_TITLE, mTitle);
        data.put(KEY_PRICE, mPrice);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Every field is a string, so any key missing from the data object reads back as null.
        mCover = data.getString(KEY_COVER);
        mGoodId = data.getString(KEY_GOOD_ID);
        mTitle = data.getString(KEY_TITLE);
        mPrice = data.getString(KEY_PRICE);
    }

    public void setCover(String mCover) {
        this.mCover = mCover;
    }

    public void setGoodId(String mGoodId) {
        this.mGoodId = mGoodId;
    }

    public void setPrice(String mPrice) {
        this.mPrice = mPrice;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
