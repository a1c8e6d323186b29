/*
 * Holds what the withdraw screen reads: the amount that can be withdrawn, the Alipay account and
 * its name, a phone number and the tax rate. Values are only stored and read; no tax or amount is
 * computed here.
 */
package com.ixrilia.hs.ui.withdraw.withdrawaccount;

import com.ixrilia.hs.base.BaseModel2;

public class WithDrawAccountVo extends BaseModel2 {

    /**
     * can_withdraw and tax_rate are floats, so amounts carry float rounding into any arithmetic
     * callers do.
     */
    private float can_withdraw;
    private String alipay_account;
    private String alipay_name;
    private String telphone;
    private float tax_rate;

    public float getCan_withdraw() {
        return can_withdraw;
    }

    public void setCan_withdraw(float can_withdraw) {
        this.can_withdraw = can_withdraw;
    }

    public String getAlipay_account() {
        return alipay_account;
    }

    public void setAlipay_account(String alipay_account) {
        this.alipay_account = alipay_account;
    }

    public String getAlipay_name() {
        return alipay_name;
    }

    public void setAlipay_name(String alipay_name) {
        this.alipay_name = alipay_name;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public float getTax_rate() {
        return tax_rate;
    }

    public void setTax_rate(float tax_rate) {
        this.tax_rate = tax_rate;
    }
}
