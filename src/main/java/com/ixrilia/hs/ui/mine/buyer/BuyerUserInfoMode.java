/*
 * Getter/setter model of a buyer's profile; field names such as is_seller and birthday_date keep
 * their underscores, and the accessors follow them as written.
 */
package com.ixrilia.hs.ui.mine.buyer;

import com.ixrilia.hs.base.BaseModel2;

public class BuyerUserInfoMode extends BaseModel2 {

    private String username;
    private String avatar;
    /**
     * Int flag, 0 when never set.
     */
    private int is_seller;
    private int sex;
    /**
     * Kept as a string; this model does no date parsing.
     */
    private String birthday_date;
    private String city;
    private String province;
    /**
     * Spelled telphone, the same as PreferenceHelper.getTelphone used by the account-closing
     * screen.
     */
    private String telphone;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIs_seller() {
        return is_seller;
    }

    public void setIs_seller(int is_seller) {
        this.is_seller = is_seller;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday_date() {
        return birthday_date;
    }

    public void setBirthday_date(String birthday_date) {
        this.birthday_date = birthday_date;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }
}
