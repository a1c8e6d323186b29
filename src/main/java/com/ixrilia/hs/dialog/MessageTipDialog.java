/*
 * Shows a message from dialog_tip that the caller sets with setMessage before the view is created.
 * onViewCreated copies it into tv_message once. An outside touch does not cancel the dialog, but a
 * click on the close icon or on root_view dismisses it. unregister passes both clickable views to
 * recycleViews.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialog;

/**
 * 提示框
 */

public class MessageTipDialog extends BaseDialog implements View.OnClickListener {

    private TextView mMessageTv;
    private ImageView mCloseIv;
    private View rootView;
    /**
     * Read only in onViewCreated, so calling setMessage after that does not change the shown text.
     * A null message leaves tv_message empty.
     */
    private String mMessage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Outside touches are ignored. root_view gets its own click listener below, so taps on it
        // still close the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.dialog_tip, container, false);
    }

    @Override
    public void unregister() {
        recycleViews(mCloseIv, rootView);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view.findViewById(R.id.root_view);
        mCloseIv = (ImageView) view.findViewById(R.id.iv_dialog_close);
        mMessageTv = (TextView) view.findViewById(R.id.tv_message);
        mMessageTv.setText(mMessage);

        mCloseIv.setOnClickListener(this);
        rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both ids dismiss the dialog, and any other id does nothing.
        switch (v.getId()) {
            case R.id.iv_dialog_close:
                dismiss();
                break;
            case R.id.root_view:
                dismiss();
                break;
        }
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }
}
