/*
 * Pairs the presenter call that loads one page of a product's admirers with the view callback that
 * receives that page.
 */
package com.ixrilia.hs.ui.seller.product.productadmire;

import com.ixrilia.hs.base.BaseView;

public  class AdmireContract {
    interface AdmirePresenter {
        void loadAdmires(long itemId,int pageNo, int pageSize,boolean isShowLoading);
    }

    public interface AdmireView extends BaseView {
        void showFans(ProductAdmireVo productAdmireVo);
    }
}
