/*
 * Turns each address operation into a request on the ShopApi singleton and relays the outcome to
 * the View2 given to the constructor, which is the only state it keeps. Each request passes two
 * callbacks: an Action0 that shows the loading dialog (empty in removeAddress and
 * setDefaultAddress), and an HttpSubscriber whose error path dismisses the dialog and reports
 * through showErrorMessage. On success the endpoint's result type (Integer, String or
 * AddressModel) decides which View2 callback receives it. Both delete paths leave the dialog up on
 * success, so the view can chain a follow-up request.
 */
package com.ixrilia.hs.ui.address.create;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.address.AddressModel;

import rx.functions.Action0;

public class AddressPresenter implements AddressContract.Presenter {

    /**
     * Set once in the constructor and used from every callback; no method replaces or clears it.
     */
    private AddressContract.View2 view;

    public AddressPresenter(AddressContract.View2 view) {
        this.view = view;
    }

    @Override
    public void addAddress(String name, String province, String city, String
            county, String detail, String phone, String postal_code, int isDefault) {
        // This endpoint answers with an Integer, which goes to onAddIdSuccess; the legacy variant
        // below answers with a String, which goes to onAddSuccess.
        ShopApi.getInstance().addAddress(name, province, city,
                county, detail, phone, postal_code, isDefault, new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                }, new HttpSubscriber<Integer>() {
                    @Override
                    public void onApiError(int statusCode, int errorCode, String errMessage) {
                        // The dialog is dismissed before the error is reported, so the loading
                        // dialog opened by the Action0 does not stay over the error.
                        view.dismissDialog();
                        view.showErrorMessage(statusCode, errorCode, errMessage);
                    }

                    @Override
                    public void onSuccess(Integer result) {
                        // The dialog is dismissed first because the view's success callback
                        // finishes the activity.
                        view.dismissDialog();
                        view.onAddIdSuccess(result);
                    }
                });
    }

    @Override
    public void addAddressLegacy(String name, String province, String city, String
            county, String detail, String phone, String postal_code, int isDefault) {
        // Follows the same flow as addAddress; only the endpoint and the String result type
        // differ.
        ShopApi.getInstance().addAddressLegacy(name, province, city,
                county, detail, phone, postal_code,
                isDefault, new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                }, new HttpSubscriber<String>() {
                    @Override
                    public void onApiError(int statusCode, int errorCode, String errMessage) {
                        view.dismissDialog();
                        view.showErrorMessage(statusCode, errorCode, errMessage);
                    }

                    @Override
                    public void onSuccess(String result) {
                        view.dismissDialog();
                        view.onAddSuccess(result);
                    }
                });
    }


    @Override
    public void updateAddress(String addressId, String name, String province, String city, String
            county, String detail, String phone, String postal_code, int isDefault) {
        // Sends the id as a string together with every editable field; the Integer answer reaches
        // onUpdateSuccess as its addressId argument.
        ShopApi.getInstance().submitAddress(addressId, name,
                province, city, county, detail, phone, postal_code, isDefault, new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                }, new HttpSubscriber<Integer>() {
                    @Override
                    public void onApiError(int statusCode, int errorCode, String errMessage) {
                        view.dismissDialog();
                        view.showErrorMessage(statusCode, errorCode, errMessage);
                    }

                    @Override
                    public void onSuccess(Integer result) {
                        view.dismissDialog();
                        view.onUpdateSuccess(result);
                    }
                });
    }

    @Override
    public void updateAddressLegacy(String addressId, String name, String province, String city, String
            county, String detail, String phone, String postal_code, int isDefault) {
        // Unlike submitAddress, the legacy endpoint answers with a whole AddressModel, which is
        // passed to onUpdateModelSuccess.
        ShopApi.getInstance().submitAddressLegacy(addressId, name,
                province,
                city,
                county,
                detail,
                phone,
                postal_code,
                isDefault,
                new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                },
                new HttpSubscriber<AddressModel>() {
                    @Override
                    public void onApiError(int statusCode, int errorCode, String errMessage) {
                        view.dismissDialog();
                        view.showErrorMessage(statusCode, errorCode, errMessage);
                    }

                    @Override
                    public void onSuccess(AddressModel result) {
                        view.dismissDialog();
                        view.onUpdateModelSuccess(result);
                    }
                });
    }

    @Override
    public void removeAddress(int addressId) {
        // Calls ShopApi.setDefault with the id and an empty start action, so this request opens no
        // loading dialog; its String result goes to onDeleteSuccess.
        ShopApi.getInstance().setDefault(addressId, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int statusCode, int errorCode, String errMessage) {
                view.dismissDialog();
                view.showErrorMessage(statusCode, errorCode, errMessage);
            }

            @Override
            public void onSuccess(String result) {
                view.dismissDialog();
                view.onDeleteSuccess(result);
            }
        });
    }

    @Override
    public void setDefaultAddress(int addressId) {
        // The constant 1 is sent with the id, and the start action is empty. When this runs after
        // a delete, the dialog opened by the delete is still showing, and this subscriber's
        // dismissDialog closes it.
        ShopApi.getInstance().setDefaultAddress(addressId, 1, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<Integer>() {
            @Override
            public void onApiError(int statusCode, int errorCode, String errMessage) {
                view.dismissDialog();
                view.showErrorMessage(statusCode, errorCode, errMessage);
            }

            @Override
            public void onSuccess(Integer result) {
                view.dismissDialog();
                view.onSetDefaultSuccess(result);
            }
        });
    }

    @Override
    public void deleteAddressLegacy(int addressId) {
        ShopApi.getInstance().deleteAddressLegacy(addressId,
                new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                }, new HttpSubscriber<String>() {
                    @Override
                    public void onApiError(int statusCode, int errorCode, String errMessage) {
                        view.dismissDialog();
                        view.showErrorMessage(statusCode, errorCode, errMessage);
                    }

                    @Override
                    public void onSuccess(String result) {
                        // There is no dismissDialog here: the view either starts removeAddress or
                        // setDefaultAddress, whose subscriber dismisses the dialog, or finishes
                        // directly.
                        view.onDeleteResult(result);
                    }
                });
    }

    @Override
    public void deleteAddress(int addressId) {
        // Has the same shape as deleteAddressLegacy, but uses another endpoint and reports success
        // through onDeleteFlowResult, which the view uses to chain setDefaultAddress.
        ShopApi.getInstance().deleteAddress(addressId, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int statusCode, int errorCode, String errMessage) {
                view.dismissDialog();
                view.showErrorMessage(statusCode, errorCode, errMessage);
            }

            @Override
            public void onSuccess(String result) {
                // Leaves the loading dialog open for the follow-up request the view may start.
                view.onDeleteFlowResult(result);
            }
        });
    }
}
