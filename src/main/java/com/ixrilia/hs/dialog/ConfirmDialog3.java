/*
 * A two-button confirmation dialog whose title, message and button labels are set through setters
 * before it is shown, because onViewCreated reads those fields once. An empty title hides the
 * title view, and empty button labels keep the layout's own text. Each button runs its callback at
 * most once, nulls it and dismisses. onRelease clears both callbacks and releases the buttons.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.ixrilia.hs.dialog.DialogCallbacks.CancelCallback;
import com.ixrilia.hs.dialog.DialogCallbacks.OkCallback;

/**
 * 确认弹框
 */
public class ConfirmDialog3 extends BaseDialogFragment implements View.OnClickListener {

    private TextView titleView;
    private TextView messageView;
    private String title;
    private String message;
    private TextView cancelButton;
    private TextView okButton;
    private OkCallback okCallback;
    private CancelCallback cancelCallback;
    private String leftButtonText;
    private String rightButtonText;

    @Override
    public void onRelease() {
        okCallback = null;
        cancelCallback = null;
        releaseViews(cancelButton, okButton);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_cancel:
                if (cancelCallback != null) {
                    cancelCallback.cancel();
                    // Nulling the callback after it runs keeps a repeated tap from calling it
                    // twice.
                    cancelCallback = null;
                }
                dismiss();
                break;
            case R.id.check_ok:
                if (okCallback != null) {
                    okCallback.ok();
                    okCallback = null;
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Tapping outside closes the dialog without running either callback.
        getDialog().setCanceledOnTouchOutside(true);
        return inflater.inflate(R.layout.dialog_new_message, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = (TextView) view.findViewById(R.id.dialog_title);
        messageView = (TextView) view.findViewById(R.id.tv_message);

        cancelButton = (TextView) view.findViewById(R.id.check_cancel);
        okButton = (TextView) view.findViewById(R.id.check_ok);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(leftButtonText)) {
            cancelButton.setText(leftButtonText);
        }

        if (!TextUtils.isEmpty(rightButtonText)) {
            okButton.setText(rightButtonText);
        }


        // The message is set as given, with no empty check. A null message leaves the view blank.
        messageView.setText(message);
    }

    public void setCancelListener(CancelCallback callback) {
        cancelCallback = callback;
    }

    public void setLeftButtonText(String leftButtonText) {
        this.leftButtonText = leftButtonText;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOkListener(OkCallback callback) {
        okCallback = callback;
    }

    public void setRightButtonText(String rightButtonText) {
        this.rightButtonText = rightButtonText;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
