/*
 * Declares the buy list roles: the presenter loads a page by id, page number and page size, and
 * the view receives the whole result.
 */
package com.ixrilia.hs.ui.product.buylist;

import com.ixrilia.hs.base.BaseView;

/**
 * 呆所列表
 */

public class BuyListContract {

    interface View2 extends BaseView {
        void onBuyListLoaded(BuyListTotalVo buyListTotalVo);
    }

    interface Presenter {
        void loadBuyList(long id, int page_number, int page_count);
    }
}
