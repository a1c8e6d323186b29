/*
 * Holds the partner section of the buyer-center data: an is_partner int, a status int, a ban
 * reason, today's and cumulative income, and an image URL, all exposed through plain getters and
 * setters with no checking.
 */
package com.ixrilia.hs.ui.mine.news.model;

import com.ixrilia.hs.base.BaseModel2;

public class BuyerPartnerModel extends BaseModel2 {

    /**
     * Shares the is_partner name with BuyerInfoModel, but the two are separate fields in separate
     * sections, and nothing here keeps them in sync.
     */
    private int is_partner;
    private String partner_ban_reason;
    private int partner_status;
    /**
     * Both incomes are ints, so no fractional part is kept, and an unset income stays 0, the same
     * as a real zero.
     */
    private int partner_today_income;
    private int partner_cumulative_income;
    private String partner_image_url;

    public int getIs_partner() {
        return is_partner;
    }

    public String getPartner_ban_reason() {
        return partner_ban_reason;
    }

    public int getPartner_cumulative_income() {
        return partner_cumulative_income;
    }

    public String getPartner_image_url() {
        return partner_image_url;
    }

    public int getPartner_status() {
        return partner_status;
    }

    public int getPartner_today_income() {
        return partner_today_income;
    }

    public void setIs_partner(int is_partner) {
        this.is_partner = is_partner;
    }

    public void setPartner_ban_reason(String partner_ban_reason) {
        this.partner_ban_reason = partner_ban_reason;
    }

    public void setPartner_cumulative_income(int partner_cumulative_income) {
        this.partner_cumulative_income = partner_cumulative_income;
    }

    public void setPartner_image_url(String partner_image_url) {
        this.partner_image_url = partner_image_url;
    }

    public void setPartner_status(int partner_status) {
        this.partner_status = partner_status;
    }

    public void setPartner_today_income(int partner_today_income) {
        this.partner_today_income = partner_today_income;
    }
}
