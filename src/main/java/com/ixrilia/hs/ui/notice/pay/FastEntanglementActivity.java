/*
 * The page is one custom view that serves both as the presenter's target and as the source of user
 * actions. Loading runs in a chain: the choices load, "send apply" saves the settings, the saved
 * record id then loads the matched users, and the page ends in the finished state. Presenter
 * errors put the view back into its send state. Most PayView callbacks belong to the pay screens
 * and do nothing here.
 */
package com.ixrilia.hs.ui.notice.pay;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixrilia.hs.net.api2.ShopApi;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.notice.pay.listener.PayViewListener;
import com.ixrilia.hs.ui.notice.pay.model.FastLooperModel;
import com.ixrilia.hs.ui.notice.pay.model.FastPackageModel;
import com.ixrilia.hs.ui.notice.pay.model.FastSaveModel;
import com.ixrilia.hs.ui.notice.pay.model.FastEntanglementModel;
import com.ixrilia.hs.ui.notice.pay.view.FastEntanglementView;

import rx.functions.Actions;

/**
 * The quick "entanglement" (speed friends) page: FastEntanglementView filled with the choices of
 * getSpeedFriendsSelectList. "type" 1 means it was opened from the excuse-me dialog, which gets
 * RESULT_OK back when the page is left. "Send apply" saves the choice through FastPayPresenter,
 * then asks for the users it was matched with (the record id the save returns).
 */
public class FastEntanglementActivity extends AppCompatActivity implements PayContract.PayView, PayViewListener {

    private FastEntanglementView entanglementView;
    private FastPayPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        entanglementView = new FastEntanglementView(this);
        setContentView(entanglementView);
        presenter = new FastPayPresenter(this);
        entanglementView.setPayViewListener(this);
        // The result is set at creation, so the opener gets RESULT_OK no matter how the page is
        // later closed.
        if (getIntent().getIntExtra("type", 0) == 1) {
            setResult(RESULT_OK);
        }
        loadChoices();
    }

    private void loadChoices() {
        // The empty start action shows no loading state. API errors are ignored, so the view keeps
        // whatever it already shows.
        ShopApi.getInstance().getFastEntanglement(Actions.empty(), new HttpSubscriber<FastEntanglementModel>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
            }

            @Override
            public void onSuccess(FastEntanglementModel result) {
                // The response can arrive after the page was closed, or with no body; both are
                // dropped.
                if (!isFinishing() && result != null) {
                    entanglementView.setData(result.getConfig());
                }
            }
        });
    }

    @Override
    public void onSendApply(int coin, int configId, int rangeType) {
        // Only the range type and config id go to the server. The coin value is not used, every
        // other filter is 0, and no dialog is shown.
        presenter.saveFastSettings(rangeType, configId, 0, 0, 0, 0, 0, false);
    }

    @Override
    public void onFastSettingsSaved(FastSaveModel model) {
        if (model != null) {
            // The record id of the saved setting is what ties the looper request to this apply.
            presenter.loadLooper(model.getRecordId());
        }
    }

    @Override
    public void onLooperLoaded(FastLooperModel model) {
        if (model != null && model.getList() != null && !model.getList().isEmpty()) {
            entanglementView.loadAvatars(model.getList());
        }
        // The finished state is shown even when no users matched, that is, with a null or empty
        // list and no avatars loaded.
        entanglementView.showFinishedState();
    }

    @Override
    public void onCustomLabelClick() {
        // A tap on the custom label moves the view's range selection to the custom type.
        entanglementView.setCheckRandomType(FastEntanglementView.RANGE_CUSTOM_TYE);
    }

    @Override
    public void onConfirmClick() {
        finish();
    }

    @Override
    public void onPayClick(int payType, int configId, int coin) {
    }

    @Override
    public void onOrderQueried(String result) {
    }

    @Override
    public void onOrderChecked(String result) {
    }

    @Override
    public void onFastPackagesLoaded(FastPackageModel model) {
    }

    @Override
    public void onCoinPaymentLoaded(String orderCode, int packageId, int coinNumber) {
    }

    @Override
    public void onEntanglementLoaded(FastEntanglementModel model) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    public void showErrorMessage(int cmd_code, int err_code, String err_msg) {
        if (!isFinishing()) {
            // The view returns to the send-apply state so the user can try again.
            entanglementView.showSendApplyState();
            ToastUtil.getInstance().showToast(err_msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (entanglementView != null) {
            // The view's timer is cancelled when the page is destroyed.
            entanglementView.cancelTimer();
        }
    }
}
