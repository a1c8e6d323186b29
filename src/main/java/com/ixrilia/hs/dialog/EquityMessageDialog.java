/*
 * Shows a centred confirmation dialog fragment whose text, colours, sizes, bold flags and
 * callbacks are stored by setters before it is shown. onCreate sets the theme, onCreateView makes
 * the window full width and centred, and onViewCreated copies the stored values onto the views. A
 * zero, null or empty value keeps what the layout defines. Because the fields are read only in
 * onViewCreated, setters called after the view is built have no effect on screen. Each button runs
 * its callback and then dismisses. releaseResources notifies the DismissListener once and drops
 * both callbacks.
 */
package com.ixrilia.hs.dialog;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.ixrilia.hs.dialog.DismissCallbacks.DismissListener;
import com.ixrilia.hs.dialog.listener.CancelCallback;
import com.ixrilia.hs.dialog.listener.OkCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EquityMessageDialog extends BaseDialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {

    /**
     * These are bound in onViewCreated and are null before it runs.
     */
    private TextView cancelButton;
    private TextView okButton;
    private TextView titleView;
    private TextView messageView;
    private TextView topTitleView;
    private TextView topContentView;

    private CharSequence message;
    private CharSequence title;
    private CharSequence topTitle;
    private CharSequence topContent;
    private String leftButtonText;
    private String rightButtonText;
    private SpannableString messageSpannable;
    private boolean privateLetterDescriptionShown;

    private int topOffset = 0;
    private int bottomOffset = 0;
    private OkCallback okListener;
    private CancelCallback cancelListener;

    /**
     * When true, touches outside the dialog do not cancel it and the back key is swallowed, so
     * only the two buttons close it.
     */
    private boolean cancelOnTouchOutside;


    /**
     * These hold colour resource IDs, not colour values, because they are resolved with
     * getResources().getColor. 0 means keep the layout's colour.
     */
    private int leftButtonTextColor;
    private int rightButtonTextColor;
    private int messageTextColor;
    private int titleTextColor;

    /**
     * Sizes in dip, applied only when non-zero.
     */
    private int titleSize;
    private int messageSize;

    private boolean titleBold;
    private boolean leftButtonTextBold;
    private boolean rightButtonTextBold;
    private int titleTopMargin = -1;
    private int messageTopMargin = -1;
    private int messageTextTopPadding;
    private int messageTextBottomPadding;
    /**
     * Applied only when greater than zero, so the default 0 keeps the layout's gravity.
     */
    private int messageGravity;
    private DismissListener dismissListener;

    public EquityMessageDialog() {
        // Required empty public constructor
        privateLetterDescriptionShown = true;
    }


    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setTopContent(CharSequence topContent) {
        this.topContent = topContent;
    }

    public void setTopTitle(CharSequence topTitle) {
        this.topTitle = topTitle;
    }


    /**
     * Notifies the dismiss listener and then clears it, so a second release does not notify again.
     * Clearing the ok and cancel callbacks stops the fragment from holding the caller's objects
     * after it closes.
     */
    @Override
    public void releaseResources() {
        releaseViews(cancelButton, okButton);
        if (dismissListener != null) {
            dismissListener.onDismiss();
            dismissListener = null;
        }
        okListener = null;
        cancelListener = null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The callback runs before dismiss, so it can still act while the dialog is showing.
        // Clicks on views other than the two buttons only reach the tracking call.
        switch (v.getId()) {
            case R.id.tv_ok:
                if (okListener != null) {
                    okListener.ok();
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                if (cancelListener != null) {
                    cancelListener.cancel();
                }
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style stays STYLE_NORMAL; only the theme changes.
        setStyle(STYLE_NORMAL, R.style.dialog_transparent_70_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The flag is inverted on purpose: setIsBackCancel(true) turns off cancelling on outside
        // touches.
        getDialog().setCanceledOnTouchOutside(!cancelOnTouchOutside);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Full width with content height, with the decor padding removed so the layout reaches the
        // screen edges.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        // Passing false inflates without attaching; the fragment adds the view itself.
        return inflater.inflate(R.layout.dialog_equity_message, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i("dev", "view vis=" + view.getVisibility());
        titleView = (TextView) view.findViewById(R.id.tv_title);
        topTitleView = (TextView) view.findViewById(R.id.tv_top_title);
        topContentView = (TextView) view.findViewById(R.id.tv_top_content);
        View payDescView = view
                .findViewById(R.id.tv_pay_desc);
        messageView = (TextView) view.findViewById(R.id.tv_message);
        cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        okButton = (TextView) view.findViewById(R.id.tv_ok);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // The back-swallowing key listener is installed only in the mode where outside touches are
        // disabled.
        if (cancelOnTouchOutside) {
            getDialog().setOnKeyListener(this);
        }

        // Title, top title and top content are each hidden when empty, so unused sections take no
        // space.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        if (TextUtils.isEmpty(topTitle)) {
            topTitleView.setVisibility(View.GONE);
        } else {
            topTitleView.setText(topTitle);
            topTitleView.setVisibility(View.VISIBLE);

        }
        if (TextUtils.isEmpty(topContent)) {
            topContentView.setVisibility(View.GONE);
        } else {
            topContentView.setVisibility(View.VISIBLE);
            topContentView.setText(topContent);
        }

        // Button labels replace the layout text only when non-empty.
        if (!TextUtils.isEmpty(leftButtonText)) {
            cancelButton.setText(leftButtonText);
        }

        if (!TextUtils.isEmpty(rightButtonText)) {
            okButton.setText(rightButtonText);
        }
        if (messageGravity > 0) {
            messageView.setGravity(messageGravity);
        }
        // Each resource ID is turned into a colour when the view is built, so an invalid ID fails
        // here rather than in the setter.
        if (leftButtonTextColor != 0) {
            cancelButton.setTextColor(getResources().getColor(leftButtonTextColor));
        }

        if (rightButtonTextColor != 0) {
            okButton.setTextColor(getResources().getColor(rightButtonTextColor));
        }

        if (messageTextColor != 0) {
            messageView.setTextColor(getResources().getColor(messageTextColor));
        }

        if (titleTextColor != 0) {
            titleView.setTextColor(getResources().getColor(titleTextColor));
        }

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
            cancelButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        if (rightButtonTextBold) {
            okButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }


        // A spannable message takes precedence over the plain message. LinkMovementMethod makes
        // any clickable spans in it respond to taps.
        if (messageSpannable != null) {
            messageView.setText(messageSpannable);
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            messageView.setText(message);
        }

        if (privateLetterDescriptionShown) {
            payDescView.setVisibility(View.GONE);
        } else {
            payDescView.setVisibility(View.GONE);
        }

        // The padding is applied for both the spannable and the plain message, with 0 on either
        // side by default.
        messageView.setPadding(0, messageTextTopPadding, 0, messageTextBottomPadding);


        // The root view is made visible at the end, after every property has been set.
        view.setVisibility(View.VISIBLE);

    }

    public void setOkListener(OkCallback okListener) {
        this.okListener = okListener;
    }

    /**
     * true makes the dialog close only through its buttons, as described for cancelOnTouchOutside.
     * It must be called before the dialog is shown, because onCreateView and onViewCreated read
     * it.
     */
    public void setIsBackCancel(boolean cancel) {
        cancelOnTouchOutside = cancel;
    }


    public void setLeftButtonText(String text) {
        leftButtonText = text;
    }

    public void setLeftButtonTextBold(boolean leftButtonTextBold) {
        this.leftButtonTextBold = leftButtonTextBold;
    }

    /**
     * Expects a colour resource ID, not an ARGB value.
     */
    public void setLeftButtonTextColor(int color) {
        leftButtonTextColor = color;
    }

    public void setMessageGravity(int messageGravity) {
        this.messageGravity = messageGravity;
    }

    public void setMessageSize(int messageSize) {
        this.messageSize = messageSize;
    }

    /**
     * When set, this replaces the plain message and enables link clicks.
     */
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

    public void setMessageTopMargin(int messageTopMargin) {
        this.messageTopMargin = messageTopMargin;
    }

    public void setPrivateLetterDescriptionShow(boolean isPrivateLetter) {
        privateLetterDescriptionShown = isPrivateLetter;
    }

    public void setRightButtonText(String text) {
        rightButtonText = text;
    }

    public void setRightButtonTextBold(boolean rightButtonTextBold) {
        this.rightButtonTextBold = rightButtonTextBold;
    }

    public void setRightButtonTextColor(int color) {
        rightButtonTextColor = color;
    }

    public void setTitleBold(boolean titleBold) {
        this.titleBold = titleBold;
    }

    /**
     * Size in dip, and 0 keeps the layout's size.
     */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setTitleTopMargin(int titleTopMargin) {
        this.titleTopMargin = titleTopMargin;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setCancelListener(CancelCallback cancelListener) {
        this.cancelListener = cancelListener;
    }


}
