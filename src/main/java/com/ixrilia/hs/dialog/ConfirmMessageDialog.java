/*
 * Shows a title, a message and two buttons whose text, color, size, bold style and visibility are
 * set through setters before the dialog is shown. onViewCreated reads all of those fields once and
 * applies each one only when it differs from its unset default. A tap on either button calls the
 * matching listener and then dismisses the dialog. unregister fires the dismiss listener and drops
 * all three listeners. The fields are read only during view creation, so setter calls made after
 * the dialog is shown do not change what is on screen.
 */
package com.ixrilia.hs.dialog;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialog;

/**
 * Description：确认取消对话框
 */
public class ConfirmMessageDialog extends BaseDialog implements DialogInterface.OnKeyListener, View.OnClickListener {

    private TextView mTitleTv, mMessageTv;
    /**
     * Holds a color resource ID, not a packed color, because it is resolved with
     * getResources().getColor; 0 keeps the layout's title color.
     */
    private int mTitleTextColor;
    private String mTitle, mMessage;
    private View mCenterLine;

    private String cancelText;
    private String okText;

    /**
     * Same rule for the three color fields below: each holds a color resource ID, and 0 leaves the
     * layout's color.
     */
    private int cancelTextColor;
    private int okTextColor;
    private int messageTextColor;

    /**
     * Sizes are in dip, and 0 keeps the size from the layout.
     */
    private int messageTextSize;
    private int titleTextSize;

    private boolean titleBold;
    private boolean cancelBold;
    private boolean okBold;

    /**
     * Applied only when greater than 0, so Gravity.NO_GRAVITY (0) leaves the layout's gravity.
     */
    private int messageGravity;
    /**
     * Setting either of these to View.GONE removes that button and also hides the divider line
     * between the buttons.
     */
    private int cancelVisibility = View.VISIBLE;
    private int okVisibility = View.VISIBLE;

    private OnCancelListener cancelListener;
    private OnOkListener okListener;
    private OnDismissListener dismissListener;
    private TextView mCheckCancelTv, mCheckOkTv;
    /**
     * When true, outside touches do not cancel the dialog and onKey swallows Back, so only the two
     * buttons close it.
     */
    private boolean cancelableOnTouchOutside;

    /**
     * Top and bottom padding of the message, in pixels; left and right are always set to 0.
     */
    private int messagePaddingTop, messagePaddingBottom;

    /**
     * When non-null, takes precedence over mMessage.
     */
    private SpannableString spannableMessage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The flag is inverted here: with cancelableOnTouchOutside true, outside touches do not
        // cancel the dialog.
        getDialog().setCanceledOnTouchOutside(!cancelableOnTouchOutside);
        return inflater.inflate(R.layout.dialog_confirm_message, container,
                false);
    }

    @Override
    public void unregister() {
        releaseViews(mCheckCancelTv, mCheckOkTv);
        // The dismiss listener is nulled right after it is called, so repeated calls notify it
        // only once.
        if (dismissListener != null) {
            dismissListener.onDismiss();
            dismissListener = null;
        }
        okListener = null;
        cancelListener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCenterLine = view.findViewById(R.id.center_line);
        mTitleTv = (TextView) view.findViewById(R.id.dialog_title);
        mMessageTv = (TextView) view.findViewById(R.id.tv_message);
        mCheckCancelTv = (TextView) view.findViewById(R.id.check_cancel);
        mCheckOkTv = (TextView) view.findViewById(R.id.check_ok);
        mCheckCancelTv.setOnClickListener(this);
        mCheckOkTv.setOnClickListener(this);

        // The key listener is installed only in this mode; otherwise Back is left to the dialog's
        // default handling.
        if (cancelableOnTouchOutside) {
            getDialog().setOnKeyListener(this);
        }

        // A null or empty title hides the title view entirely instead of leaving a blank row.
        if (TextUtils.isEmpty(mTitle)) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(mTitle);
        }

        // Null or empty texts keep the layout's default button labels.
        if (!TextUtils.isEmpty(cancelText)) {
            mCheckCancelTv.setText(cancelText);
        }

        if (!TextUtils.isEmpty(okText)) {
            mCheckOkTv.setText(okText);
        }

        if (messageGravity > 0) {
            mMessageTv.setGravity(messageGravity);
        }

        if (cancelTextColor != 0) {
            mCheckCancelTv.setTextColor(getResources().getColor(cancelTextColor));
        }

        if (okTextColor != 0) {
            mCheckOkTv.setTextColor(getResources().getColor(okTextColor));
        }

        if (messageTextColor != 0) {
            mMessageTv.setTextColor(getResources().getColor(messageTextColor));
        }

        if (mTitleTextColor != 0) {
            mTitleTv.setTextColor(getResources().getColor(mTitleTextColor));
        }

        if (titleTextSize != 0) {
            mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleTextSize);
        }

        if (messageTextSize != 0) {
            mMessageTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, messageTextSize);
        }

        if (titleBold) {
            mTitleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        if (cancelBold) {
            mCheckCancelTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        if (okBold) {
            mCheckOkTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        // LinkMovementMethod makes ClickableSpans inside the spannable respond to taps; a plain
        // message gets no movement method.
        if (spannableMessage != null) {
            mMessageTv.setText(spannableMessage);
            mMessageTv.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            mMessageTv.setText(mMessage);
        }
        mCheckCancelTv.setVisibility(cancelVisibility);
        mCheckOkTv.setVisibility(okVisibility);
        // The divider is hidden only for GONE; a button set to INVISIBLE keeps it.
        if (cancelVisibility == View.GONE || okVisibility == View.GONE) {
            mCenterLine.setVisibility(View.GONE);
        }
        // Runs unconditionally, so when no padding was set the message gets 0 on all sides,
        // replacing any padding from the layout.
        mMessageTv.setPadding(0, messagePaddingTop, 0, messagePaddingBottom);
    }

    @Override
    public void onClick(View v) {
        // Either button dismisses the dialog even when no listener is set; the listener is called
        // first.
        switch (v.getId()) {
            case R.id.check_cancel:
                if (cancelListener != null) {
                    cancelListener.cancel();
                }
                dismiss();
                break;

            case R.id.check_ok:
                if (okListener != null) {
                    okListener.ok();
                }
                dismiss();
                break;
        }
    }

    /**
     * Like every setter below, this must be called before the view is created, because the value
     * is read only in onViewCreated.
     */
    public void setMessageSpannable(SpannableString message) {
        this.spannableMessage = message;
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

    /**
     * Expects a resource ID from R.color, not an ARGB value; the other color setters work the same
     * way.
     */
    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setOkTextColor(int okTextColor) {
        this.okTextColor = okTextColor;
    }

    public void setMessageTextColor(int messageTextColor) {
        this.messageTextColor = messageTextColor;
    }

    public void setTitleTextColor(int mTitleTextColor) {
        this.mTitleTextColor = mTitleTextColor;
    }

    public void setMessageTextSize(int messageTextSize) {
        this.messageTextSize = messageTextSize;
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public void setTitleBold(boolean titleBold) {
        this.titleBold = titleBold;
    }

    public void setMessageGravity(int messageGravity) {
        this.messageGravity = messageGravity;
    }

    public void setCancelBold(boolean cancelBold) {
        this.cancelBold = cancelBold;
    }

    public void setOkBold(boolean okBold) {
        this.okBold = okBold;
    }

    /**
     * True blocks both outside-touch cancel and Back; see onCreateView and onKey.
     */
    public void setCancelableOnTouchOutside(boolean cancelableOnTouchOutside) {
        this.cancelableOnTouchOutside = cancelableOnTouchOutside;
    }

    public void setMessagePaddingTop(int messagePaddingTop) {
        this.messagePaddingTop = messagePaddingTop;
    }

    public void setMessagePaddingBottom(int messagePaddingBottom) {
        this.messagePaddingBottom = messagePaddingBottom;
    }

    public void setCancelVisibility(int cancelVisibility) {
        this.cancelVisibility = cancelVisibility;
    }

    public void setOkVisibility(int okVisibility) {
        this.okVisibility = okVisibility;
    }

    public void setOnOkListener(OnOkListener okListener) {
        this.okListener = okListener;
    }

    public void setOnCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns true for the Back key on both down and up events, which consumes it; every other
        // key passes through.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnOkListener {
        void ok();
    }

    public interface OnCancelListener {
        void cancel();
    }
}
