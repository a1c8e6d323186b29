/*
 * Carries a personal business-card message with nine profile values: user id, sex, avatar, name,
 * province, city, birthday, tag text and vip. packData writes them into a JSON object under the
 * KEY_ constants, and parseData reads them back from one. CustomAttachment wraps that object with
 * the BusinessCard type number when sending. CustomAttachParser creates this class and calls
 * parseData when that number arrives, so both methods must keep using the same keys.
 */
package com.netease.nim.uikit.session.viewholder.extension;

import com.alibaba.fastjson.JSONObject;

public class BusinessCardAttachment extends CustomAttachment {

    /**
     * 附件"数据"字段下的key
     */

    private static final String KEY_USER_ID = "user_id";

    private static final String KEY_SEX = "sex";

    private static final String KEY_AVATAR_URL = "avatar";

    private static final String KEY_NAME = "name";

    private static final String KEY_PROVINCE = "province";

    private static final String KEY_CITY = "city";

    private static final String KEY_BIRTHDAY = "birthday";

    private static final String KEY_TAG = "tag";

    private static final String KEY_VIP = "vip";


    /**
     * 用来描述业务的一些数据
     */
    private int userId;
    private int sexId;
    private String avatar;
    private String name;
    private String province;
    private String city;
    private String birthday;
    /**
     * Tags travel as one string under "tag"; no splitting into a list or joining happens in this
     * class.
     */
    private String tagList;
    private int vip;


    public BusinessCardAttachment() {
        // Type 11 from CustomAttachmentType; this is the number CustomAttachParser switches on to
        // rebuild a BusinessCardAttachment from received text.
        super(CustomAttachmentType.BusinessCard);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public int getSexId() {
        return sexId;
    }

    public String getTagList() {
        return tagList;
    }

    public int getUserId() {
        return userId;
    }

    public int getVip() {
        return vip;
    }


    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // user_id, sex and vip go out as JSON numbers and the other six as strings, matching the
        // getIntValue and getString calls in parseData.
        data.put(KEY_USER_ID, userId);
        data.put(KEY_SEX, sexId);
        data.put(KEY_AVATAR_URL, avatar);
        data.put(KEY_NAME, name);
        data.put(KEY_PROVINCE, province);
        data.put(KEY_CITY, city);
        data.put(KEY_BIRTHDAY,birthday);
        data.put(KEY_TAG,tagList);
        data.put(KEY_VIP,vip);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // getIntValue gives 0 for an absent key and getString gives null, so a card without "vip"
        // reads back as vip 0 and one without "city" as a null city.
        userId = data.getIntValue(KEY_USER_ID);
        sexId = data.getIntValue(KEY_SEX);
        avatar = data.getString(KEY_AVATAR_URL);
        name = data.getString(KEY_NAME);
        province = data.getString(KEY_PROVINCE);
        city = data.getString(KEY_CITY);
        birthday = data.getString(KEY_BIRTHDAY);
        tagList = data.getString(KEY_TAG);
        vip = data.getIntValue(KEY_VIP);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSexId(int sexId) {
        this.sexId = sexId;
    }

    public void setTagList(String tagList) {
        this.tagList = tagList;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }




}
