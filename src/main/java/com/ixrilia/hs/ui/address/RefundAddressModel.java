/*
 * Wraps one page of addresses: result holds the AddressModel list and totalPages the page count;
 * they stay null and 0 unless set.
 */
package com.ixrilia.hs.ui.address;

import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class RefundAddressModel extends BaseModel2 {

    private int totalPages;
    private List<AddressModel> result;

    public List<AddressModel> getResult() {
        return result;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setResult(List<AddressModel> result) {
        this.result = result;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

}
