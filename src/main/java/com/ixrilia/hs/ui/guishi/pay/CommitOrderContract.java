/*
 * Declares the two sides of the order-confirmation screen: the view receives the loaded default
 * address and the created order, and the presenter loads the address and submits the order.
 */
package com.ixrilia.hs.ui.guishi.pay;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.address.AddressModel;

/**
 * 确认订单的Contract
 */
public class CommitOrderContract {
    interface CommitOrderView extends BaseView {
        void onAddressLoaded(AddressModel data);

        void onOrderCreated(GsCreateOrderVo data);
    }

    interface CommitOrderPresenter {
        /**
         * When showDialog is false, the load runs without showing the loading dialog.
         */
        void loadDefaultAddress(boolean showDialog);

        void createOrder(String goodsId, int cnt, String addressId, String leaveWord);
    }
}
