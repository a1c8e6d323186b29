/*
 * Dialog fragment with a close button and a call button. The call button reads a value stored in
 * PreferenceHelper and, when it is non-empty, passes it to AppUtils.callPhone and closes. Outside
 * taps do not close it, so the close button is the way out besides a successful call. applyLayout
 * hands the two views to the base class's adjustViews.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.PreferenceHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ServiceCallDialog extends BaseDialogFragment implements View.OnClickListener {

    private String title;
    private ImageView closeView;
    private View serviceCallView;


    private TextView messageView;

    @Override
    public void applyLayout() {
        // Depends on onViewCreated having assigned both views.
        adjustViews(closeView, serviceCallView);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_eidt_stock:
                dismiss();
                break;
            case R.id.service_call:
                String serviceVersion = PreferenceHelper.getServiceVersion();
                // When nothing is stored, the click does nothing and the dialog stays open.
                if (!TextUtils.isEmpty(serviceVersion)) {
                    AppUtils.callPhone(getActivity(), serviceVersion);
                    dismiss();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Outside taps are ignored; only the close button or a placed call dismisses.
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.dialog_edit_stock, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        closeView = (ImageView) view.findViewById(R.id.iv_eidt_stock);
        serviceCallView = view.findViewById(R.id.service_call);
        closeView.setOnClickListener(this);
        serviceCallView.setOnClickListener(this);
    }
}
