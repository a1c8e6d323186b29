/*
 * Holds four order counts, one each for unshipped, unpaid, shipped and refunding, with plain
 * getters and setters and no other logic.
 */
package com.ixrilia.hs.ui.order.seller.list.underway;

import com.ixrilia.hs.base.BaseModel2;

public class SellerOrderNumberModel extends BaseModel2 {

    /**
     * All four counts are Strings, not numbers, and are null until set; a caller that needs
     * arithmetic must parse them and handle null.
     */
    private String unshipped;
    private String unpaid;
    private String shipped;
    private String refunding;

    public String getUnshipped() {
        return unshipped;
    }

    public void setUnshipped(String unshipped) {
        this.unshipped = unshipped;
    }

    public String getUnpaid() {
        return unpaid;
    }

    public void setUnpaid(String unpaid) {
        this.unpaid = unpaid;
    }

    public String getShipped() {
        return shipped;
    }

    public void setShipped(String shipped) {
        this.shipped = shipped;
    }

    public String getRefunding() {
        return refunding;
    }

    public void setRefunding(String refunding) {
        this.refunding = refunding;
    }
}
