/*
 * Shows a configurable two-button message dialog whose title, message and buttons are styled from
 * fields stored through the setters. initView applies those fields once, when onViewCreated runs,
 * so every setter must be called before the dialog is shown. The message is either plain text or a
 * SpannableString with tappable links, and the spannable is used when both are set. With
 * isBackCancel on, outside taps no longer cancel the dialog and the back key is swallowed, so only
 * the two buttons can close it. A button tap runs its listener, if set, and then dismisses the
 * dialog; releaseResources fires the dismiss listener at most once and clears all listeners.
 */
package com.ixrilia.hs.dialog;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MessageDialog2 extends BaseDialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {


    private String title;
    private String message;
    /**
     * When non-null, this replaces the plain message and enables link clicks.
     */
    private SpannableString messageSpannable;
    private int titleTextColor;
    private int titleSize;
    /**
     * Color fields hold color resource ids, resolved through getResources().getColor; 0 means
     * "keep the layout's color".
     */
    private int leftButtonTextColor;
    private int leftButtonVisible = View.VISIBLE;
    private int rightButtonTextColor;
    private int rightButtonVisible = View.VISIBLE;
    private int messageTextColor;
    private int messageSize;

    private String leftButtonText;
    private String rightButtonText;
    private boolean titleBold;
    private boolean leftButtonTextBold;
    private boolean rightButtonTextBold;
    /**
     * Pixel paddings above and below the message; both default to 0.
     */
    private int messageTextTopPadding;
    private int messageTextBottomPadding;
    /**
     * Gravity flags for the message text; only positive values are applied, so 0 keeps the
     * layout's gravity.
     */
    private int messageGravity;

    private OkListener okListener;
    private CancelListener cancelListener;
    private TextView rightButton;
    private TextView leftButton;
    private TextView titleView;
    private TextView messageView;
    private View centerLine;
    private DismissListener dismissListener;
    /**
     * When true, the dialog can be closed only by its buttons: outside taps and the back key are
     * both blocked.
     */
    private boolean isBackCancel;

    @Override
    public void releaseResources() {
        hideKeyboard(leftButton, rightButton);
        if (dismissListener != null) {
            dismissListener.onDismiss();
            // Clearing the listener after firing stops repeated releaseResources calls from firing
            // onDismiss again.
            dismissListener = null;
        }
        okListener = null;
        cancelListener = null;
    }

    public void setOkListener(OkListener okListener) {
        this.okListener = okListener;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {

            // The left button carries the cancel id and the right button carries the ok id; both
            // dismiss whether or not a listener is set.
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
            default:
                break;
        }
        // Tracking runs for every click, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BaseDialogFragment.STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // isBackCancel is read here, so setIsBackCancel has to be called before the view is
        // created to affect outside taps.
        getDialog().setCanceledOnTouchOutside(!isBackCancel);
        return inflater.inflate(R.layout.dialog_message, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        centerLine = view.findViewById(R.id.center_line);
        titleView = (TextView) view.findViewById(R.id.dialog_title);
        messageView = (TextView) view.findViewById(R.id.tv_message);
        leftButton = (TextView) view.findViewById(R.id.check_cancel);
        rightButton = (TextView) view.findViewById(R.id.check_ok);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // The key listener is installed only in back-cancel mode; otherwise the back key cancels
        // the dialog as usual, without calling either listener.
        if (isBackCancel) {
            getDialog().setOnKeyListener(this);
        }

        // A null or empty title hides the title view.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(leftButtonText)) {
            leftButton.setText(leftButtonText);
        }
        if (!TextUtils.isEmpty(rightButtonText)) {
            rightButton.setText(rightButtonText);
        }

        // For example, Gravity.CENTER is positive and is applied, while the default of 0 is
        // skipped.
        if (messageGravity > 0) {
            messageView.setGravity(messageGravity);
        }

        // Zero means "not set", so color resource id 0 can never be applied.
        if (leftButtonTextColor != 0) {
            leftButton.setTextColor(getResources().getColor(leftButtonTextColor));
        }

        if (rightButtonTextColor != 0) {
            rightButton.setTextColor(getResources().getColor(rightButtonTextColor));
        }

        if (messageTextColor != 0) {
            messageView.setTextColor(getResources().getColor(messageTextColor));
        }

        if (titleTextColor != 0) {
            titleView.setTextColor(getResources().getColor(titleTextColor));
        }

        // Sizes are applied in dip units, so 16 gives 16dp text.
        if (titleSize != 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
        }

        if (messageSize != 0) {
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, messageSize);
        }

        if (titleBold) {
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        if (leftButtonTextBold) {
            leftButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        if (rightButtonTextBold) {
            rightButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        // LinkMovementMethod is what lets ClickableSpans inside the spannable react to taps; plain
        // text gets no movement method.
        if (messageSpannable != null) {
            messageView.setText(messageSpannable);
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            messageView.setText(message);
        }

        // Visibility is applied unconditionally, so each button stays VISIBLE unless a setter
        // changed it.
        leftButton.setVisibility(leftButtonVisible);
        rightButton.setVisibility(rightButtonVisible);

        // Only GONE hides the divider; an INVISIBLE button keeps the divider in place.
        if (leftButtonVisible == View.GONE || rightButtonVisible == View.GONE) {
            centerLine.setVisibility(View.GONE);
        }

        // Horizontal padding is forced to 0, replacing any side padding from the layout.
        messageView.setPadding(0, messageTextTopPadding, 0, messageTextBottomPadding);
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Must be set before the dialog is shown, because onCreateView and initView read it only once.
     */
    public void setIsBackCancel(boolean isBackCancel) {
        this.isBackCancel = isBackCancel;
    }

    public void setLeftButtonText(String leftButtonText) {

        this.leftButtonText = leftButtonText;
    }

    public void setLeftButtonTextBold(boolean leftButtonTextBold) {
        this.leftButtonTextBold = leftButtonTextBold;
    }

    public void setLeftButtonTextColor(int leftButtonTextColor) {
        this.leftButtonTextColor = leftButtonTextColor;
    }

    /**
     * Pass View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setLeftButtonVisible(int leftButtonVisible) {
        this.leftButtonVisible = leftButtonVisible;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Pass Gravity constants; 0 or negative values are ignored.
     */
    public void setMessageGravity(int messageGravity) {
        this.messageGravity = messageGravity;
    }

    public void setMessageSize(int messageSize) {
        this.messageSize = messageSize;
    }

    public void setMessageSpannable(SpannableString messageSpannable) {
        this.messageSpannable = messageSpannable;
    }

    public void setMessageTextBottomPadding(int messageTextBottomPadding) {
        this.messageTextBottomPadding = messageTextBottomPadding;
    }

    public void setMessageTextColor(int messageTextColor) {
        this.messageTextColor = messageTextColor;
    }

    public void setMessageTextTopPadding(int messageTextTopPadding) {
        this.messageTextTopPadding = messageTextTopPadding;
    }

    public void setRightButtonText(String rightButtonText) {
        this.rightButtonText = rightButtonText;
    }

    public void setRightButtonTextBold(boolean rightButtonTextBold) {
        this.rightButtonTextBold = rightButtonTextBold;
    }

    public void setRightButtonTextColor(int rightButtonTextColor) {
        this.rightButtonTextColor = rightButtonTextColor;
    }

    public void setRightButtonVisible(int rightButtonVisible) {
        this.rightButtonVisible = rightButtonVisible;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleBold(boolean titleBold) {
        this.titleBold = titleBold;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consume the back key so it does not close the dialog
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Only the key code is checked, so both the down and the up back events are consumed;
            // every other key returns false and is handled normally.
            return true;
        }
        return false;
    }

    public interface OkListener {
        void ok();
    }

    public interface CancelListener {
        void cancel();
    }

    public interface DismissListener {
        void onDismiss();
    }

    /** The ok listener under the name some callers use. */
    public interface ConfirmListener extends OkListener {
    }
}
