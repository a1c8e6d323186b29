/*
 * Carries one refresh flag, fixed at construction, as an event model.
 */
package com.ixrilia.hs.ui.product;

import com.ixrilia.hs.base.BaseModel2;

public class ProductEvent extends BaseModel2 {

    public boolean isRefresh;

    public ProductEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

}
