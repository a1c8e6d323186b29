/*
 * Pairs a presenter that loads one page of self-published products with the view that shows it.
 */
package com.ixrilia.hs.ui.seller.selfpublished;

import com.ixrilia.hs.base.BaseView;

public class SelfPublishedContract {

    interface LoadPresenter {
        void loadProducts(int pageNum);
    }


    interface ContractView extends BaseView {

        void showProducts(SelfPublishedVo result);
    }
}
