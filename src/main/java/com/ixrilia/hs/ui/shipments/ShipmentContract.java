/*
 * Connects the shipment screen and its presenter. The presenter looks up express companies for a
 * tracking number and submits or changes shipments for orders, a user's order, a refund, or an
 * existing shipment. The view gets the company list and one success callback for each kind of
 * submission.
 */
package com.ixrilia.hs.ui.shipments;

import com.ixrilia.hs.base.BaseView;

import java.util.List;

public class ShipmentContract {
    public interface ShipmentView extends BaseView {
        void onExpressListLoaded(List<ExpressCompanyModel> model);
        void onOrderShipped(String msg);
        void onShipmentSuccess(String msg);
        void onModifySuccess(String msg);
        void onRefundSuccess(String msg);
    }

    public interface ShipmentPresenter {
        void queryExpressCompany(String expressNumber);
        void shipOrders(String orderCode, String expressNumber, String expressName, List<Long> orderIds);
        void shipRefund(long refundId, String expressNumber, String expressName);
        void shipOrderForUser(String expressName, String expressNumber, String orderCode, int userId);
        void modifyShipment(String expressName, String expressNumber, String orderCode);
        void modifyOrderShipment(long orderId, String expressNumber, String expressName);
    }
}
