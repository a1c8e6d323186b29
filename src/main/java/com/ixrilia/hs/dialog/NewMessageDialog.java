/*
 * Builds a two-button dialog from dialog_new_message. Its texts and callbacks are set through the
 * setters before the view exists, and onViewCreated reads them once. An outside touch cancels the
 * dialog. An empty title is hidden, and the two button labels keep the layout text unless a
 * non-empty string is given. Each button runs its listener at most once, clears it and dismisses.
 * unregister also clears both listeners.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialog;
import com.ixrilia.hs.dialog.listener.CancelListener;
import com.ixrilia.hs.dialog.listener.OkListener;

/**
 * 基础Dialog
 */

public class NewMessageDialog extends BaseDialog implements View.OnClickListener {

    private TextView mTitleTv;
    private TextView mMessageTv;
    private TextView mCheckCancelTv;
    private TextView mCheckOkTv;

    /**
     * These fields are held until onViewCreated. A setter called after that does not update the
     * shown views.
     */
    private String mTitle;
    private String mMessage;
    private String cancelText;
    private String okText;
    private OkListener okListener;
    private CancelListener cancelListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        return inflater.inflate(R.layout.dialog_new_message, container, false);
    }

    @Override
    public void unregister() {
        okListener = null;
        cancelListener = null;
        recycleViews(mCheckCancelTv, mCheckOkTv);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleTv = (TextView) view.findViewById(R.id.dialog_title);
        mMessageTv = (TextView) view.findViewById(R.id.tv_message);
        mCheckCancelTv = (TextView) view.findViewById(R.id.check_cancel);
        mCheckOkTv = (TextView) view.findViewById(R.id.check_ok);

        mCheckCancelTv.setOnClickListener(this);
        mCheckOkTv.setOnClickListener(this);

        // A null or empty title sets the view to GONE so it takes no space. For example,
        // setTitle("") hides it the same way as never calling setTitle.
        if (TextUtils.isEmpty(mTitle)) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(mTitle);
        }


        // Only non-empty labels replace the layout's default button text.
        if (!TextUtils.isEmpty(cancelText)) {
            mCheckCancelTv.setText(cancelText);
        }

        if (!TextUtils.isEmpty(okText)) {
            mCheckOkTv.setText(okText);
        }

        // No emptiness check here, so a null message shows as empty text.
        mMessageTv.setText(mMessage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_cancel:
                // The listener is nulled after it runs, so a second tap before the dismissal takes
                // effect cannot call it again.
                if (cancelListener != null) {
                    cancelListener.cancel();
                    cancelListener = null;
                }
                // Dismisses whether or not a listener was set.
                dismiss();
                break;
            case R.id.check_ok:
                if (okListener != null) {
                    okListener.ok();
                    okListener = null;
                }
                dismiss();
                break;
        }
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    public void setOkListener(OkListener okListener) {
        this.okListener = okListener;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
