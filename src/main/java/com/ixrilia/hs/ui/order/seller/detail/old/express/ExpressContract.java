/*
 * Pairs a view and a presenter for the courier list screen: the presenter loads the names and
 * hands them to the view through showExpressList.
 */
package com.ixrilia.hs.ui.order.seller.detail.old.express;

import com.ixrilia.hs.base.BaseView;

import java.util.List;

public class ExpressContract {
    interface ExpressView extends BaseView {

        /**
         * 展示快递单列表
         *
         * @param mExpressNames
         */
        void showExpressList(List<String> mExpressNames);
    }

    interface ExpressPresenter {

        /**
         * 加载快递单列表
         */
        void loadExpressList();
    }
}
