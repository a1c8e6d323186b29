/*
 * Defines the contract between the address create/edit screen and its presenter: Presenter methods
 * start add, update, delete and set-default requests, and View2 callbacks carry each result back.
 * Add, update and delete each come in a plain and a legacy variant, and each variant reports its
 * result through a different callback.
 */
package com.ixrilia.hs.ui.address.create;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.address.AddressModel;

public class AddressContract {

    /**
     * Each callback answers one kind of presenter request; after onDeleteResult and
     * onDeleteFlowResult the view may start another request instead of finishing.
     */
    interface View2 extends BaseView {

        void onAddSuccess(String result);

        void onUpdateSuccess(int addressId);

        void onDeleteSuccess(String result);

        void onSetDefaultSuccess(int addressId);

        void onDeleteResult(String msg);

        void onAddIdSuccess(Integer result);

        void onUpdateModelSuccess(AddressModel address);

        void onDeleteFlowResult(String msg);
    }

    /**
     * Address fields travel as separate strings; isDefault is an int, which the screen sets to 1
     * or 0 from its checkbox.
     */
    interface Presenter {
        void addAddress(String receiverName, String province, String city,
                        String county, String receiverDetail, String receiverPhone,
                        String receiverPostCode, int isDefault);

        void addAddressLegacy(String receiverName, String province, String city, String
                county, String receiverDetail, String receiverPhone, String receiverPostCode, int
                                      isDefault);

        void updateAddress(String addressId, String receiverName, String province, String city,
                           String county, String receiverDetail, String receiverPhone,
                           String receiverPostCode, int isDefault);

        void updateAddressLegacy(String addressId, String receiverName,
                                 String province, String city, String county, String
                                         receiverDetail, String receiverPhone, String receiverPostCode, int isDefault);

        void setDefaultAddress(int addressId);

        void deleteAddress(int addressId);

        void deleteAddressLegacy(int addressId);

        void removeAddress(int addressId);
    }


}
