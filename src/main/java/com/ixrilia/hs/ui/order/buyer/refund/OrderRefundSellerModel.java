/*
 * Holds a seller's avatar, numeric id, phone and display name as a mutable bean for the refund
 * screens. Each setter overwrites one field and each getter returns it as stored, so id reads 0
 * and the strings read null until they are set.
 */
package com.ixrilia.hs.ui.order.buyer.refund;

import com.ixrilia.hs.base.BaseModel2;

public class OrderRefundSellerModel extends BaseModel2{

    private String avatar;
    private int id;
    private String telphone;
    private String user_nicename;

    public String getAvatar() {
        return avatar;
    }

    public int getId() {
        return id;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }
}
