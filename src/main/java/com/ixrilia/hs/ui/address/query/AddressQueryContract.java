/*
 * Groups the view and presenter interfaces for loading delivery addresses, loading a page of
 * refund addresses and saving an order's refund address. Both interfaces are package-private, and
 * AddressQueryPresenterImpl implements the presenter side.
 */
package com.ixrilia.hs.ui.address.query;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.address.AddressModel;
import com.ixrilia.hs.ui.address.RefundAddressModel;

import java.util.List;

public class AddressQueryContract {

  interface AddressQueryView extends BaseView {
    void showAddresses(List<AddressModel> models);

    void showRefundAddresses(RefundAddressModel model);

    void onRefundSaved(String msg);
  }

  interface AddressQueryPresenter {
    void loadAddresses();

    void requestRefundAddress(int pageIndex, int size);

    void saveRefundAddress(long orderId, Long addressId, String remark);
  }
}
