package com.ixrilia.hs.ui.order.seller.list.underway;

/**
 * Handed to every page fragment by UnderwayPagerAdapter, so a page can toggle the parent's export
 * bar and reload its counts.
 */
public interface OrderListCallback {

    /**
     * set is show export button or not
     */
    void setExportVisible(boolean isShow);


    /**
     * Update count numbers
     */
    void refreshOrderCounts();
}
