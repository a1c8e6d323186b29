/*
 * Two-button message dialog. The caller sets the title, the message and optional ok and cancel
 * callbacks before it is shown, and onViewCreated copies the text into the views. Either button
 * calls its callback and dismisses, and onDismiss clears both callbacks.
 */
package com.ixrilia.hs.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixrilia.hs.R;

public class MessageDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Read only in onViewCreated, so setTitle and setMessage must be called before the view is
     * created; later calls do not change the text on screen.
     */
    private String title;
    private TextView tvTitle;
    private String message;
    private TextView tvMessage;
    private TextView btnCancel;
    private TextView btnOk;
    private View centerLine;
    private OnCancelListener cancelListener;
    private OnOkListener okListener;

    public void setOkListener(OnOkListener listener) {
        this.okListener = listener;
    }

    public void setCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_cancel:
                if (cancelListener != null) {
                    cancelListener.cancel();
                }
                break;
            case R.id.check_ok:
                if (okListener != null) {
                    okListener.ok();
                }
                break;
        }
        // Dismisses after either button, even when no callback is set.
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_send_message_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Taps outside do not close the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.dialog_send_message, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Because the callbacks are cleared on dismiss, a reused instance needs them set again
        // before it is shown.
        if (cancelListener != null) {
            cancelListener = null;
        }
        if (okListener != null) {
            okListener = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        centerLine = view.findViewById(R.id.center_line);
        tvTitle = view.findViewById(R.id.dialog_title);
        tvMessage = view.findViewById(R.id.tv_message);
        btnCancel = view.findViewById(R.id.check_cancel);
        btnOk = view.findViewById(R.id.check_ok);
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        // An empty or null title hides the title row. The message is set either way, and a null
        // message shows empty text.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        tvMessage.setText(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public interface OnOkListener {
        void ok();
    }

    public interface OnCancelListener {
        void cancel();
    }
}
