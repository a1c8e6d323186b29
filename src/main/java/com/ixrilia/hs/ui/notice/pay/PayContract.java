/*
 * Pairs the screen callbacks of the quick pay and entanglement pages with the presenter requests
 * that feed them, matched by name. FastEntanglementActivity chains two of these pairs: the record
 * id from onFastSettingsSaved is passed on to loadLooper.
 */
package com.ixrilia.hs.ui.notice.pay;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.notice.pay.model.FastEntanglementModel;
import com.ixrilia.hs.ui.notice.pay.model.FastLooperModel;
import com.ixrilia.hs.ui.notice.pay.model.FastPackageModel;
import com.ixrilia.hs.ui.notice.pay.model.FastSaveModel;

/**
 * Contract between the quick pay / quick entanglement screens and FastPayPresenter.
 */
public class PayContract {

    /**
     * Loading and error reporting (showLoading, dismissDialog, showErrorMessage) are the BaseView
     * methods the activity overrides besides these.
     */
    public interface PayView extends BaseView {
        void onOrderQueried(String result);

        void onOrderChecked(String result);

        void onFastPackagesLoaded(FastPackageModel model);

        /** The new coin order code, with the package id and coin count it was made for. */
        void onCoinPaymentLoaded(String orderCode, int packageId, int coinNumber);

        void onEntanglementLoaded(FastEntanglementModel model);

        void onFastSettingsSaved(FastSaveModel model);

        void onLooperLoaded(FastLooperModel model);
    }

    public interface PayPresenterContract {
        void queryOrder(String orderCode);

        void checkOrder(String orderCode);

        void loadFastPackages(boolean showDialog);

        void loadCoinPayment(int payType, int packageId, int coinNumber, boolean showDialog);

        void loadEntanglement(boolean showDialog);

        /**
         * FastEntanglementActivity passes only range and configId. It passes 0 for sexId, the
         * ages, isArea and isShow, and false for the dialog.
         */
        void saveFastSettings(int range, int configId, int sexId, int minAge, int maxAge, int isArea, int isShow, boolean showDialog);

        /**
         * recordId is the id returned by a saved setting through FastSaveModel.getRecordId.
         */
        void loadLooper(int recordId);
    }
}
