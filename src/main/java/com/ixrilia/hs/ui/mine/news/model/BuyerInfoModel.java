/*
 * Holds the user profile section of the buyer-center data: identity, avatar and background image,
 * location, phone number, birthday, signature, seller and partner markers, phone verification, sex
 * and goods count. All values pass through plain getters and setters with no checking, and any
 * field left unset stays 0 or null.
 */
package com.ixrilia.hs.ui.mine.news.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;

public class BuyerInfoModel extends BaseModel2 {

    private int uid;
    private String user_name;
    /**
     * is_seller, is_verified_phone and is_partner are stored as ints rather than booleans, so
     * their values pass through unchanged.
     */
    private int is_seller;
    private String bg_image;
    private String province;
    private String city;
    private String user_avatar;
    private int is_verified_phone;
    /**
     * sex is an int and sexName holds text, so a number and a text label for the same attribute
     * are carried side by side.
     */
    private int sex;
    private String birthday;
    private int is_partner;
    private String user_signature;
    private String telphone;
    @JSONField(name = "sex_name")
    private String sexName;
    private int goods_number;

    public String getBirthday() {
        return birthday;
    }

    public int getUid() {
        return uid;
    }

    public String getSexName() {
        return sexName;
    }

    public void setSexName(String sexName) {
        this.sexName = sexName;
    }

    public String getBg_image() {
        return bg_image;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_signature() {
        return user_signature;
    }

    public int getIs_partner() {
        return is_partner;
    }

    public int getIs_seller() {
        return is_seller;
    }

    public int getIs_verified_phone() {
        return is_verified_phone;
    }

    public int getSex() {
        return sex;
    }

    public int getGoods_number() {
        return goods_number;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setIs_partner(int is_partner) {
        this.is_partner = is_partner;
    }

    public void setIs_seller(int is_seller) {
        this.is_seller = is_seller;
    }

    public void setIs_verified_phone(int is_verified_phone) {
        this.is_verified_phone = is_verified_phone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_signature(String user_signature) {
        this.user_signature = user_signature;
    }

    public void setGoods_number(int goods_number) {
        this.goods_number = goods_number;
    }
}
