/*
 * Holds the list of service phone numbers that the presenter loads and passes to the view through
 * onServicePhonesLoaded.
 */
package com.ixrilia.hs.ui.updateversion;

import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class ServicePhoneVo extends BaseModel2 {
    private List<String> service_phone;

    public List<String> getService_phone() {
        return service_phone;
    }

    public void setService_phone(List<String> service_phone) {
        this.service_phone = service_phone;
    }
}
