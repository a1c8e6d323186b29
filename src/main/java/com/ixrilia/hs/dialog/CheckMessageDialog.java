/*
 * Shows a two-button confirmation dialog with a check box, built from options the caller stores
 * through the setters before the view exists. When onViewCreated runs, initView reads every stored
 * field once and applies it to the inflated layout, so a setter called after that point changes
 * nothing on screen. A tap on either button runs the matching listener, if one is set, and then
 * dismisses the dialog. releaseResources fires the dismiss listener at most once and drops all
 * three listeners. isCheckBoxChecked reads the check box, which exists only after the view has
 * been created.
 */
package com.ixrilia.hs.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CheckMessageDialog extends BaseDialogFragment implements View.OnClickListener {


    private String title;
    /**
     * Holds a color resource id, not an ARGB value, because it is resolved through
     * getResources().getColor; 0 keeps the layout's color.
     */
    private int titleTextColor;
    /**
     * Text size in dip units; 0 keeps the layout's size.
     */
    private int titleSize;
    private int leftButtonTextColor;
    /**
     * Holds a View visibility constant and defaults to VISIBLE; GONE on either button also hides
     * the divider line.
     */
    private int leftButtonVisible = View.VISIBLE;
    private int rightButtonTextColor;
    private int rightButtonVisible = View.VISIBLE;
    private int messageTextColor;
    private int messageSize;
    private String message;
    private String leftButtonText;
    private String rightButtonText;
    private boolean titleBold;
    private boolean leftButtonTextBold;
    private boolean rightButtonTextBold;
    /**
     * Pixel padding above the message; it and the bottom padding default to 0.
     */
    private int messageTextTopPadding;
    private int messageTextBottomPadding;

    private OkListener okListener;
    private CancelListener cancelListener;
    private TextView rightButton;
    private TextView leftButton;
    private TextView titleView;
    private TextView messageView;
    private CheckBox checkBox;
    private View centerLine;
    private DismissListener dismissListener;

    @Override
    public void releaseResources() {
        hideKeyboard(leftButton, rightButton);
        if (dismissListener != null) {
            dismissListener.onDismiss();
            // Clearing the listener after firing stops a second releaseResources call from firing
            // onDismiss again.
            dismissListener = null;
        }
        okListener = null;
        cancelListener = null;
    }

    /**
     * checkBox is assigned only in initView, so calling this before onViewCreated throws a
     * NullPointerException.
     */
    public boolean isCheckBoxChecked() {
        return checkBox.isChecked();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {

            // The left button carries the cancel id and the right button carries the ok id.
            case R.id.check_cancel:
                if (cancelListener != null) {
                    cancelListener.cancel();
                }
                // dismiss runs after the listener, so the listener still sees the dialog open; it
                // also runs when no listener is set.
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
        // A tap outside cancels the dialog without passing through onClick, so neither the ok nor
        // the cancel listener runs in that case.
        getDialog().setCanceledOnTouchOutside(true);
        return inflater.inflate(R.layout.dialog_single_choice_message, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {

        checkBox = (CheckBox) view.findViewById(R.id.check_box);
        centerLine = view.findViewById(R.id.center_line);
        titleView = (TextView) view.findViewById(R.id.dialog_title);
        messageView = (TextView) view.findViewById(R.id.tv_message);
        leftButton = (TextView) view.findViewById(R.id.check_cancel);
        rightButton = (TextView) view.findViewById(R.id.check_ok);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // A null or empty title hides the title view entirely rather than showing a blank line.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        // A null or empty button text keeps the label defined in the layout.
        if (!TextUtils.isEmpty(leftButtonText)) {
            leftButton.setText(leftButtonText);
        }
        if (!TextUtils.isEmpty(rightButtonText)) {
            rightButton.setText(rightButtonText);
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

        // The value is applied in dip units, so a titleSize of 18 gives 18dp text, scaled by
        // screen density.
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

        // Visibility is applied unconditionally, so a button stays shown unless a setter changed
        // the VISIBLE default.
        leftButton.setVisibility(leftButtonVisible);
        rightButton.setVisibility(rightButtonVisible);

        // Only GONE hides the divider; INVISIBLE keeps the divider and the button's space.
        if (leftButtonVisible == View.GONE || rightButtonVisible == View.GONE) {
            centerLine.setVisibility(View.GONE);
        }

        // Horizontal padding is forced to 0, replacing any side padding set in the layout.
        messageView.setPadding(0, messageTextTopPadding, 0, messageTextBottomPadding);
        // The message is set even when null, which leaves the text view empty.
        messageView.setText(message);
    }

    public void setOkListener(OkListener okListener) {
        this.okListener = okListener;
    }

    public void setLeftButtonText(String leftButtonText) {
        this.leftButtonText = leftButtonText;
    }

    public void setLeftButtonTextBold(boolean leftButtonTextBold) {
        this.leftButtonTextBold = leftButtonTextBold;
    }

    /**
     * Expects a color resource id; it is only read when initView runs.
     */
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
     * Read as a dip size; 0 leaves the layout's size.
     */
    public void setMessageSize(int messageSize) {
        this.messageSize = messageSize;
    }

    /**
     * Pixel value passed directly to setPadding.
     */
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

    /**
     * The cancel listener runs only for the left button, not for an outside tap.
     */
    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * The dismiss listener is fired from releaseResources, not from the button handlers.
     */
    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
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
}
