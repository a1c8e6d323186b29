/*
 * Pairs the presenter and view interfaces of the address manager screen. The activity calls
 * presenter methods on taps and at start, and the presenter answers through the view methods,
 * along with the loading and error callbacks the view inherits from BaseView.
 */
package com.ixrilia.hs.ui.address.manager;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.address.AddressModel;
import com.ixrilia.hs.ui.address.RefundAddressModel;

import java.util.List;

/**
 * 地址管理
 */

public class AddressManagerContract {

    public interface AddressManagerPresenter {
        //保存地址
        void saveAddress( long addressId, Long addType, String json);

        //删除地址
        void deleteAddress(int addressId, int defaultType, int position);


        void removeAddress(int addressId, int defaultType, int position);

        //设置默认地址
        void setDefaultAddress(int addressId, int operateType, int position, boolean showLoading);


        void setDefaultWithId(int addressId, int operateType, int position, boolean showLoading);

        //获取收货地址列表
        void loadAddresses(boolean showLoading);

        void loadRefundAddresses(boolean showLoading, int page, int pageSize);
    }


    public interface AddressManagerView extends BaseView {

        void showMessage(String msg);

        void showAddresses(List<AddressModel> addresses);

        void showRefundAddresses(RefundAddressModel refundAddressModel);

        /**
         * The defaultType and position echoed here are the ones passed to the delete request, so
         * the view can remove that row and replace a lost default.
         */
        void onDeleted(String msg, int defaultType, int position);

        void onDefaultUpdated(int addressId, int position);

    }
}
