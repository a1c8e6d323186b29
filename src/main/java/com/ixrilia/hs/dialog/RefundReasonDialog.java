/*
 * Picker, styled with dialog_bottom_top_anim_style, that offers two refund reasons. Tapping one
 * passes that option's displayed text, trimmed, to the listener and closes the dialog. The window
 * fills the screen and the root view is clickable too, so a tap outside both options closes the
 * dialog without choosing a reason. Lifecycle callbacks are forwarded to the Sensors Data fragment
 * tracker.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixrilia.hs.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

public class RefundReasonDialog extends DialogFragment implements View.OnClickListener {

    public interface OnReasonSelectedListener {
        void onReasonSelected(String reason);
    }
    private TextView notBuyView;
    private OnReasonSelectedListener listener;
    private TextView stayOrderView;

    /**
     * Does nothing when no listener is set, so the dialog still closes without reporting a reason.
     */
    public void notifyReason(String reason) {
        if (listener != null) {
            listener.onReasonSelected(reason);
        }
    }

    public void setListener(OnReasonSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The reason sent is whatever text the layout shows for the tapped view, so changing those
        // strings changes the value the listener receives.
        switch (v.getId()) {
            case R.id.tv_seller_stay_send_order:
                notifyReason(stayOrderView.getText().toString().trim());
                break;
            case R.id.tv_not_buy:
                notifyReason(notBuyView.getText().toString().trim());
                break;
        }
        // Every click ends here and dismisses, including one on the root view that matches neither
        // case.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_bottom_top_anim_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Stretching the window to full screen with no decor padding makes the root view cover it,
        // which lets taps outside the options reach the root click listener.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return inflater.inflate(R.layout.dialog_refund_reason_picker, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stayOrderView = (TextView) view.findViewById(R.id.tv_seller_stay_send_order);
        notBuyView = (TextView) view.findViewById(R.id.tv_not_buy);
        // Tapping the root view dismisses without a reason, since its id matches no case in
        // onClick.
        view.setOnClickListener(this);
        stayOrderView.setOnClickListener(this);
        notBuyView.setOnClickListener(this);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
