/*
 * Shows a single message with a close icon. Tapping the icon or the root view dismisses the
 * dialog. The host must call setMessage before the view is created, because onViewCreated copies
 * the text into the view once and later calls do not update it.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TipDialog extends BaseDialogFragment implements View.OnClickListener {
    private View rootView;
    private ImageView closeButton;
    private TextView messageText;
    /**
     * Copied into messageText once, in onViewCreated.
     */
    private String message;

    @Override
    public void releaseReferences() {
        // Releases the two views that hold this fragment as their click listener.
        releaseViews(closeButton, rootView);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dialog_close:
                dismiss();
                break;
            case R.id.root_view:
                dismiss();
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
        // Outside touches do not cancel the dialog. The root view's click listener dismisses it
        // instead.
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.dialog_tip, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view.findViewById(R.id.root_view);
        closeButton = (ImageView) view.findViewById(R.id.iv_dialog_close);
        messageText = (TextView) view.findViewById(R.id.tv_message);
        messageText.setText(message);

        closeButton.setOnClickListener(this);
        rootView.setOnClickListener(this);
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
