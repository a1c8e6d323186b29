/*
 * Shows a dialog built from the dialog_avatar_audit layout, styled with a 70-transparent theme and
 * cancelable by touching outside; its only control, iv_go_it, dismisses it.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 头像审核dialog
 */

public class AvatarAuditDialog extends BaseDialogFragment implements View.OnClickListener {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the framework creates the dialog, or the
        // transparent theme is not applied.
        setStyle(BaseDialogFragment.STYLE_NORMAL, R.style.dialog_transparent_70_style);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is already non-null here because onCreateView runs after the dialog has been
        // created.
        getDialog().setCanceledOnTouchOutside(true);

        return inflater.inflate(R.layout.dialog_avatar_audit, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.iv_go_it).setOnClickListener(this);
    }

    @Override
    public void onDismissed() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only iv_go_it gets this listener, so the switch has one case; other ids fall through to
        // tracking.
        switch (v.getId()) {
            case R.id.iv_go_it:
                dismiss();
                break;
        }
        // Runs after the switch, so every click is reported to the analytics helper, dismissing or
        // not.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
