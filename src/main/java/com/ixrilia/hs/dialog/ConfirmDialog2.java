/*
 * A centred confirmation dialog with a title, a message, and a cancel and an ok button. Callers
 * set options through setters before showing it; onViewCreated applies them all in one pass, so
 * changes made after the view exists are not shown. Each button runs its optional listener and
 * then dismisses, onDismiss runs the dismiss listener, and isBackCancel turns off outside-touch
 * cancelling and swallows the back key. For texts, colours, sizes and gravity, zero or an empty
 * string leaves the layout's own value. The base class animates the view returned by
 * getAnimatedView.
 */
package com.ixrilia.hs.dialog;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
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
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseAnimDialogFragment;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.DrawableUtilsKt;
import com.ixrilia.hs.util.LogUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ConfirmDialog2 extends BaseAnimDialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {
    private TextView titleView;
    private TextView messageView;
    private TextView cancelButton;
    private TextView okButton;
    /**
     * Line spacing multiplier for the message; 0 leaves the default spacing.
     */
    private float lineSpacing;

    private String title;
    private String message;
    private SpannableString messageSpannable;
    private OkListener okListener;
    private ConfirmDialog.CancelListener cancelListener;
    private ConfirmDialog.DismissListener dismissListener;
    /**
     * Must be set before the dialog is shown, since onCreateView and onViewCreated read it.
     */
    private boolean isBackCancel;

    private String leftButtonText;
    private String rightButtonText;
    private int leftButtonVisible = View.VISIBLE;
    private int rightButtonVisible = View.VISIBLE;
    /**
     * The text colours for the buttons, title and message are colour resource ids resolved with
     * getColor, while rightButtonBackgroundColor and messageColor hold colour values.
     */
    private int leftButtonTextColor;
    private int rightButtonTextColor;
    private int rightButtonBackgroundColor;
    private int titleTextColor;
    private int messageTextColor;
    /**
     * Title and message sizes are in dp, e.g. 16 sets 16dp text; 0 keeps the layout's size.
     */
    private int titleSize;
    private int messageSize;
    private boolean titleBold;
    private boolean leftButtonTextBold;
    private boolean rightButtonTextBold;
    private boolean privateLetterDescriptionShow;
    private int messageTextTopPadding;
    private int messageTextBottomPadding;
    private View container, centerLine;
    private int messageGravity;

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public interface OkListener {
        void ok();
    }

    /**
     * Returns null until onViewCreated has found the container.
     */
    @Nullable
    @Override
    public View getAnimatedView() {
        return container;
    }

    public void setOkListener(OkListener okListener) {
        this.okListener = okListener;
    }

    public void setCancelListener(ConfirmDialog.CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }


    /**
     * The listener runs before dismiss, and either button closes the dialog even when no listener
     * is set; clicks on other ids are only tracked.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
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
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_transparent_70_style);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read here, so setIsBackCancel must come before the dialog is shown; when it is set, taps
        // outside no longer cancel.
        getDialog().setCanceledOnTouchOutside(!isBackCancel);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        return inflater.inflate(R.layout.dialog_confirm_new_message, container, false);
    }

    /**
     * The dismiss listener is cleared after it fires, so it runs at most once per
     * setDismissListener call even if onDismiss is called again.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        LogUtil.log("jiao", "onDismiss >>>>>>>>");
        if (dismissListener != null) {
            dismissListener.onDismiss();
            dismissListener = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container = view.findViewById(R.id.container);
        centerLine = view.findViewById(R.id.center_line);
        titleView = (TextView) view.findViewById(R.id.dialog_title);
        messageView = (TextView) view.findViewById(R.id.tv_message);
        cancelButton = (TextView) view.findViewById(R.id.check_cancel);
        okButton = (TextView) view.findViewById(R.id.check_ok);
        TextView tvPrivateLetterDescription = (TextView) view.findViewById(R.id.tv_private_letter_description);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        cancelButton.setVisibility(leftButtonVisible);
        okButton.setVisibility(rightButtonVisible);
        // The cancel button keeps one rounded corner; how the ok button is rounded depends on
        // whether it stands alone.
        int cornerRadius = DensityUtil.dp2px(12.0F);
        cancelButton.setBackground(DrawableUtilsKt.createRippleCornerDrawableFromResource(getContext(), R.color.color_AEAEAE, R.color.color_1_alpha,
                0, cornerRadius, 0, 0));
        // With no cancel button, the ok button also gets the radius in the position the cancel
        // button would otherwise round, so it rounds both corners of the button row itself.
        if (leftButtonVisible == View.GONE) {
            okButton.setBackground(DrawableUtilsKt.createRippleCornerDrawableFromResource(getContext(), R.color.color_AEAEAE, R.color.color_5F57ED,
                    0, cornerRadius, 0, cornerRadius));
        } else {
            okButton.setBackground(DrawableUtilsKt.createRippleCornerDrawableFromResource(getContext(), R.color.color_AEAEAE, R.color.color_5F57ED,
                    0, 0, 0, cornerRadius));
        }
        // The divider sits between two buttons, so it is hidden whenever either one is gone.
        if (leftButtonVisible == View.GONE || rightButtonVisible == View.GONE) {
            centerLine.setVisibility(View.GONE);
        }
        // Once registered, onKey consumes the back key.
        if (isBackCancel) {
            getDialog().setOnKeyListener(this);
        }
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
        // Only positive gravity values are applied; 0 keeps the layout's gravity.
        if (messageGravity > 0) {
            messageView.setGravity(messageGravity);
        }
        if (leftButtonTextColor != 0) {
            cancelButton.setTextColor(getResources().getColor(leftButtonTextColor));
        }
        if (rightButtonTextColor != 0) {
            okButton.setTextColor(getResources().getColor(rightButtonTextColor));
        }

        // Rebuilds the ok background with the same corner rule as above, then tints it with the
        // given colour value; a colour of 0 cannot be requested because it reads as unset.
        if (rightButtonBackgroundColor != 0) {
            okButton.setBackground(DrawableUtilsKt.createRippleCornerDrawableFromResource(getContext(), R.color.color_AEAEAE, R.color.color_5F57ED,
                    0, leftButtonVisible == View.VISIBLE ? 0 : cornerRadius, 0, cornerRadius));
            okButton.setBackgroundTintList(ColorStateList.valueOf(rightButtonBackgroundColor));
        }

        if (messageTextColor != 0) {
            messageView.setTextColor(getResources().getColor(messageTextColor));
        }
        // Applied after the resource colour, so a value set with setMessageColor wins when both
        // are given.
        if (messageColor != 0) {
            messageView.setTextColor(messageColor);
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
        tvPrivateLetterDescription.setVisibility(privateLetterDescriptionShow ? View.VISIBLE : View.GONE);
        // A spannable message takes precedence over the plain one; the link movement method makes
        // its clickable spans respond to taps.
        if (messageSpannable != null) {
            messageView.setText(messageSpannable);
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            messageView.setText(message);
        }
        // Always applied, so the left and right padding become 0, and the top and bottom padding
        // are 0 unless set.
        messageView.setPadding(0, messageTextTopPadding, 0, messageTextBottomPadding);
        if (lineSpacing > 0) {
            messageView.setLineSpacing(1f, lineSpacing);
        }
    }

    public void setDismissListener(ConfirmDialog.DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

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

    public void setLeftButtonVisible(int leftButtonVisible) {
        this.leftButtonVisible = leftButtonVisible;
    }

    public void setMessage(String message) {
        this.message = message;
    }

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

    /**
     * Applied over messageTextColor in onViewCreated.
     */
    private int messageColor;

    /** Message colour as a colour value (setMessageTextColor takes a resource id). */
    public void setMessageColor(@androidx.annotation.ColorInt int color) {
        this.messageColor = color;
    }

    public void setMessageTextColor(int messageTextColor) {
        this.messageTextColor = messageTextColor;
    }

    public void setMessageTextTopPadding(int messageTextTopPadding) {
        this.messageTextTopPadding = messageTextTopPadding;
    }

    public void setPrivateLetterDescriptionShow(boolean privateLetterDescriptionShow) {
        this.privateLetterDescriptionShow = privateLetterDescriptionShow;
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

    public void setRightButtonBackgroundColor(@androidx.annotation.ColorInt int rightButtonBackgroundColor) {
        this.rightButtonBackgroundColor = rightButtonBackgroundColor;
    }

    /**
     * Returns true for both the down and up events of the back key, consuming it so the dialog
     * stays open; other keys pass through. It is attached only when isBackCancel is set.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
