/*
 * Pairs the view callback that receives a loaded InventoryModel with the presenter call that
 * requests one page.
 */
package com.ixrilia.hs.ui.inventory;

import com.ixrilia.hs.base.BaseView;

public class InventoryContract {
    interface InventoryView extends BaseView {
        void showInventory(InventoryModel subject);
    }

    interface InventoryPresenter {
        void loadInventory(int page ,int pageSize ,boolean showLoading);
    }
}
