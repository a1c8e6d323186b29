/*
 * Holds partner data parsed by fastjson, whose JSONField annotations map each snake_case JSON key
 * to a camelCase field; the getters and setters only pass values through.
 */
package com.ixrilia.hs.ui.mine.buyer;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;

public class PartnerMode extends BaseModel2 {

    /**
     * Stored exactly as parsed; nothing here checks that it is a well-formed URL.
     */
    @JSONField(name = "partner_image_url")
    private String partnerImageUrl;
    /**
     * Like the other int fields, this stays 0 when its key is absent, so a missing key reads the
     * same as a sent 0.
     */
    @JSONField(name = "is_partner")
    private int isPartner;
    @JSONField(name = "partner_status")
    private int partnerStatus;
    @JSONField(name = "partner_cumulative_income")
    private int partnerCumulativeIncome;
    @JSONField(name = "partner_today_income")
    private int partnerTodayIncome;
    /**
     * A text field, like the image URL; it stays null when the key is absent.
     */
    @JSONField(name = "partner_ban_reason")
    private String partnerBanReason;

    public String getPartnerImageUrl() {
        return partnerImageUrl;
    }

    public int getIsPartner() {
        return isPartner;
    }

    public int getPartnerStatus() {
        return partnerStatus;
    }

    public int getPartnerCumulativeIncome() {
        return partnerCumulativeIncome;
    }

    public int getPartnerTodayIncome() {
        return partnerTodayIncome;
    }

    public String getPartnerBanReason() {
        return partnerBanReason;
    }

    public void setPartnerImageUrl(String partnerImageUrl) {
        this.partnerImageUrl = partnerImageUrl;
    }

    public void setIsPartner(int isPartner) {
        this.isPartner = isPartner;
    }

    public void setPartnerStatus(int partnerStatus) {
        this.partnerStatus = partnerStatus;
    }

    public void setPartnerCumulativeIncome(int partnerCumulativeIncome) {
        this.partnerCumulativeIncome = partnerCumulativeIncome;
    }

    public void setPartnerTodayIncome(int partnerTodayIncome) {
        this.partnerTodayIncome = partnerTodayIncome;
    }

    /**
     * No trimming or null check is done, so a null or empty reason is stored as given.
     */
    public void setPartnerBanReason(String partnerBanReason) {
        this.partnerBanReason = partnerBanReason;
    }
}
