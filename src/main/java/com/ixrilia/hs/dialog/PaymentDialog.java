/*
 * Bottom-anchored, full-width payment sheet inflated from the payment layout, with helpers that
 * show and hide a separate loading dialog. newInstance stores the order id and type in the
 * arguments. Clicks are only reported to analytics.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 调起支付
 */
public class PaymentDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Set by showLoadingDialog and cleared by dismissDialog.
     */
    private LoadingDialog loadingDialog;

    public static PaymentDialog newInstance(int orderId, int orderType) {
        Bundle args = new Bundle();
        args.putInt("id", orderId);
        args.putInt("type", orderType);
        PaymentDialog fragment = new PaymentDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void releaseResources() {

    }

    /**
     * Dismisses only when a loading dialog exists and the fragment is attached. Setting the field
     * to null makes a repeated call do nothing. Exceptions are printed, not rethrown.
     */
    public void dismissDialog() {
        try {
            if (loadingDialog != null && getActivity() != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        v.getId();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_bottom_top_anim_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Zero decor padding, full width, wrap-content height and bottom gravity pin the sheet to
        // the bottom edge of the screen.
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return inflater.inflate(R.layout.activity_payment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Each call creates a new loading dialog and overwrites the field, so dismissDialog closes
     * only the most recent one.
     */
    public void showLoadingDialog() {
        loadingDialog = new LoadingDialog(getActivity(), false, R.style.dialog_common_transparent20_style);
        loadingDialog.show();
    }
}
