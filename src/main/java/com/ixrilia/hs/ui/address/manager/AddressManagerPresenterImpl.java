/*
 * Turns each screen request into one ShopApi call and reports the outcome to the view it holds.
 * Each call passes an Action0 that shows the loading dialog, which the default and list calls do
 * only when showLoading is true. It also passes an HttpSubscriber whose onApiError and onSuccess
 * both dismiss the dialog first, then forward the error or the result. Positions and default flags
 * from the caller are captured and handed back unchanged in onDeleted and onDefaultUpdated, so the
 * view can update the right row.
 */
package com.ixrilia.hs.ui.address.manager;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.address.AddressModel;
import com.ixrilia.hs.ui.address.RefundAddressModel;

import java.util.List;

import rx.functions.Action0;

/**
 * 收货地址Presenter
 */

public class AddressManagerPresenterImpl implements AddressManagerContract.AddressManagerPresenter {
    /**
     * Set once in the constructor and used by every callback.
     */
    private AddressManagerContract.AddressManagerView view;

    public AddressManagerPresenterImpl(AddressManagerContract.AddressManagerView view) {
        this.view = view;
    }


    /**
     * 保存地址
     */
    @Override
    public void saveAddress(long addressId, Long addType, String json) {
        // ShopApi takes json before addType, the reverse of this method's parameter order. The
        // result text goes to showMessage and no row changes.
        ShopApi.getInstance().saveAddress(addressId, json, addType, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int what,int errorCode, String errorMessage) {
                // Dismissing runs even when no dialog was shown, as happens on the default and
                // list calls with showLoading false.
                view.dismissDialog();
                view.showErrorMessage(what,errorCode, errorMessage);
            }

            @Override
            public void onSuccess(String content) {
                view.dismissDialog();
                view.showMessage(content);
            }
        });
    }

    @Override
    public void deleteAddress(final int addressId, final int defaultType, final int position) {
        ShopApi.getInstance().deleteAddress(addressId, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int what,int errorCode, String errorMessage) {
                view.dismissDialog();
                view.showErrorMessage(what,errorCode, errorMessage);
            }

            @Override
            public void onSuccess(String content) {
                view.dismissDialog();
                // defaultType and position are not sent to the server. They only travel back so
                // the view can remove the row and, if it was the default, choose a new one.
                view.onDeleted(content, defaultType, position);
            }
        });
    }

    /**
     * This follows the same flow as deleteAddress but deletes a return address. The activity uses
     * it for refund addresses.
     */
    @Override
    public void removeAddress(final int addressId, final int defaultType, final int position) {
        ShopApi.getInstance().deleteAddressLegacy(addressId, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int what,int errorCode, String errorMessage) {
                view.dismissDialog();
                view.showErrorMessage(what,errorCode, errorMessage);
            }

            @Override
            public void onSuccess(String content) {
                view.dismissDialog();
                view.onDeleted(content, defaultType, position);
            }
        });
    }

    @Override
    public void setDefaultAddress(final int addressId, int operateType, final int position, final boolean showLoading) {
        ShopApi.getInstance().setDefault(addressId, new Action0() {
            @Override
            public void call() {
                if (showLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int what,int errorCode, String errorMessage) {
                view.dismissDialog();
                view.showErrorMessage(what,errorCode, errorMessage);
            }

            @Override
            public void onSuccess(String content) {
                view.dismissDialog();
                // Reports the same addressId that was sent, so updateDefault leaves the row's id
                // as it was.
                view.onDefaultUpdated(addressId, position);
            }
        });
    }

    @Override
    public void setDefaultWithId(final int addressId, int operateType, final int position, final boolean showLoading) {
        // Here the server's Integer reply, not the id sent, becomes the id that updateDefault
        // writes into the row. For example, sending 12 and receiving 34 leaves the row with id 34.
        ShopApi.getInstance().setDefaultAddress(addressId, operateType, new Action0() {
            @Override
            public void call() {
                if (showLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<Integer>() {
            @Override
            public void onApiError(int what,int errorCode, String errorMessage) {
                view.dismissDialog();
                view.showErrorMessage(what,errorCode, errorMessage);
            }

            @Override
            public void onSuccess(Integer content) {
                view.dismissDialog();
                view.onDefaultUpdated(content, position);
            }
        });
    }

    /**
     * 加载地址列表
     */
    @Override
    public void loadAddresses(final boolean showLoading) {
        // The list arrives whole in one response, with no page or size as in loadRefundAddresses.
        ShopApi.getInstance().getAddresses(new Action0() {
            @Override
            public void call() {
                if (showLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<List<AddressModel>>() {
            @Override
            public void onApiError(int what,int errorCode, String errorMessage) {
                view.dismissDialog();
                view.showErrorMessage(what,errorCode, errorMessage);
            }

            @Override
            public void onSuccess(List<AddressModel> content) {
                view.dismissDialog();
                view.showAddresses(content);
            }
        });
    }

    @Override
    public void loadRefundAddresses(final boolean showLoading, int page, int pageSize) {
        // The caller's page and size go straight into the request; the activity sends 1 and 100.
        ShopApi.getInstance().getRefundAddresses(page, pageSize, new Action0() {
            @Override
            public void call() {
                if (showLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<RefundAddressModel>() {
            @Override
            public void onApiError(int what, int errorCode, String errorMessage) {
                view.dismissDialog();
                view.showErrorMessage(what, errorCode, errorMessage);
            }

            @Override
            public void onSuccess(RefundAddressModel refundAddressModel) {
                view.dismissDialog();
                // The whole RefundAddressModel goes to the view, which shows its getResult list.
                view.showRefundAddresses(refundAddressModel);
            }
        });
    }
}
