/*
 * Carries one flag that UnderwayOrderFragment reads to show or hide its export bar.
 */
package com.ixrilia.hs.ui.order.seller.list.underway;

import com.ixrilia.hs.base.BaseModel2;

public class ExportEvent extends BaseModel2 {
    public boolean isShowExport;

    public ExportEvent(boolean isShowExport) {
        this.isShowExport = isShowExport;
    }
}
