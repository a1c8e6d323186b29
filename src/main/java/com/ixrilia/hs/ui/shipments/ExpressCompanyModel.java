/*
 * Holds an express company's full name and short name. The comparator orders these models by short
 * name, and the shipment screen shows the full name of the first loaded entry.
 */
package com.ixrilia.hs.ui.shipments;

import com.ixrilia.hs.base.BaseModel2;

public class ExpressCompanyModel extends BaseModel2 {
    private String expName;
    private String simpleName;

    public String getExpName() {
        return expName;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public void setExpName(String expName) {
        this.expName = expName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }
}
