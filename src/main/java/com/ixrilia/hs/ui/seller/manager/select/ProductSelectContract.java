/*
 * Pairs the view callbacks the product-select screen implements with the one paging call its
 * presenter offers.
 */
package com.ixrilia.hs.ui.seller.manager.select;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.seller.manager.ManagerVo;

public class ProductSelectContract {

    interface View2 extends BaseView {

        void onProductsLoaded(ManagerVo vo);

    }


    interface Presenter {


        void loadPage(int currentPage, int page, int sortType, String keyword, boolean isShow);
    }
}
