/*
 * Holds a partner's bound Alipay account and name, the phone, and a count, with plain getters and
 * setters; the same four fields also appear in HsParnterAccountDetailVo.
 */
package com.ixrilia.hs.ui.partner.partner_account;

import com.ixrilia.hs.base.BaseModel2;

public class HsPartnerAlipayInfoVo extends BaseModel2 {

    private String pay_account;
    private String pay_name;
    private String phone;
    /**
     * An int that is 0 when not set, unlike the three String fields, which are null.
     */
    private int count;

    public String getPay_account() {
        return pay_account;
    }

    public void setPay_account(String pay_account) {
        this.pay_account = pay_account;
    }

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
