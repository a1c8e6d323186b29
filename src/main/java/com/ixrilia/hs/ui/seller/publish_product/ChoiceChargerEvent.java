/*
 * Plain value holder for a chosen charger: its name, id and price, together with an isSkus flag
 * and an int flag. The constructor sets every field, and all of them stay writable through
 * setters.
 */
package com.ixrilia.hs.ui.seller.publish_product;

import com.ixrilia.hs.base.BaseModel2;

public class ChoiceChargerEvent extends BaseModel2 {
    private String chargerName;
    private long chargerId;
    /**
     * The price is kept as the text it was given; nothing here parses or checks it as a number.
     */
    private String chargerPrice;
    private boolean isSkus;
    private int flag;

    public ChoiceChargerEvent(String chargerName, long chargerId, String chargerPrice, boolean isSkus,int flag) {
        this.chargerName = chargerName;
        this.chargerId = chargerId;
        this.chargerPrice = chargerPrice;
        this.isSkus = isSkus;
        this.flag = flag;
    }

    public long getChargerId() {
        return chargerId;
    }

    public String getChargerName() {
        return chargerName;
    }

    public String getChargerPrice() {
        return chargerPrice;
    }

    public int getFlag() {
        return flag;
    }

    public boolean isSkus() {
        return isSkus;
    }

    public void setChargerId(long chargerId) {
        this.chargerId = chargerId;
    }

    public void setChargerName(String chargerName) {
        this.chargerName = chargerName;
    }

    public void setChargerPrice(String chargerPrice) {
        this.chargerPrice = chargerPrice;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setSkus(boolean skus) {
        isSkus = skus;
    }
}
