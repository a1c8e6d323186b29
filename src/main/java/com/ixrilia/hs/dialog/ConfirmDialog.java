/*
 * Shows a full-window confirmation dialog fragment with an optional title, a plain or spannable
 * message, an optional description line and up to two buttons. The setters only store values in
 * fields, and onViewCreated reads them once and applies them to the inflated views, so every
 * setter has to run before the fragment's view is created. A tap on the left button runs the
 * cancel callback and a tap on the right button runs the ok callback, and each is followed by
 * dismiss, which then reaches onDismiss and the dismiss callback. The backCancel flag decides
 * whether outside taps and the back key can close the dialog.
 */
package com.ixrilia.hs.dialog;

import static com.ixrilia.hs.util.DrawableUtilsKt.createRippleCornerDrawableFromResource;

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

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseAnimDialogFragment;
import com.ixrilia.hs.util.DensityUtil;

public class ConfirmDialog extends BaseAnimDialogFragment implements View.OnClickListener {

    private String title, message;
    private String leftButtonText, rightButtonText;
    /**
     * Visibility constants (View.VISIBLE, INVISIBLE or GONE) are passed straight to setVisibility.
     * Only GONE also changes the right button's background and hides the center line.
     */
    private int leftButtonVisible = View.VISIBLE;
    private int rightButtonVisible = View.VISIBLE;
    /**
     * When true, onCreateView turns off cancel on outside touch and onViewCreated registers onKey,
     * which swallows the back key, so neither an outside tap nor the back key closes the dialog.
     */
    private boolean backCancel;
    private OkListener okCallback;
    private CancelListener cancelCallback;
    private TextView titleView, messageView;
    private TextView leftButton, rightButton;
    private View centerLine;
    private int messageGravity;
    /**
     * When non-null, this replaces message in onViewCreated.
     */
    private SpannableString messageSpannable;
    /**
     * The value -1 marks the margin as unset, so the layout's own top margin stays. Any other
     * value goes through DensityUtil.dp2px before use, and titleTopMargin follows the same rule.
     */
    private int messageTopMargin = -1;
    private int titleTopMargin = -1;
    private DismissListener dismissCallback;
    /**
     * Root view returned by getAnimatedView, which stays null until onViewCreated runs.
     */
    private View container;
    private String privateLetterDescription;
    /**
     * Color fields in this class hold resource ids that are resolved with getResources().getColor.
     * A value of 0 means unset and keeps the layout's color.
     */
    private int privateLetterTextColor;
    /**
     * Size fields here and below are dip values applied with COMPLEX_UNIT_DIP, and 0 keeps the
     * layout's size.
     */
    private int privateLetterTextSize;
    private int titleTextColor;
    private int messageTextColor;
    private int leftButtonTextColor;
    private int rightButtonTextColor;
    private int messageSize;
    private int titleSize;
    /**
     * Top and bottom padding in pixels, passed straight to setPadding. Both default to 0.
     */
    private int messageTextTopPadding;
    private int messageTextBottomPadding;
    private boolean titleBold;
    private boolean leftButtonTextBold;
    private boolean rightButtonTextBold;
    /**
     * Defaults to false, so the description view stays GONE unless this is set, even when its text
     * was supplied.
     */
    private boolean privateLetterDescriptionShow;

    @Nullable
    @Override
    public View getAnimatedView() {
        // Returns null until onViewCreated has stored the root view.
        return container;
    }

    public void setPrivateLetterDescription(String privateLetterDescription) {
        this.privateLetterDescription = privateLetterDescription;
    }

    public void setPrivateLetterTextColor(@ColorRes int privateLetterTextColor) {
        this.privateLetterTextColor = privateLetterTextColor;
    }

    public void setPrivateLetterTextSize(int privateLetterTextSize) {
        this.privateLetterTextSize = privateLetterTextSize;
    }

    /**
     * Each button runs its callback first and then dismisses, so the callback runs while the
     * dialog is still showing and the dismiss callback comes after it. When no callback is set,
     * the tap just closes the dialog.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.check_cancel) {
            if (cancelCallback != null) {
                cancelCallback.cancel();
            }
            dismiss();
        } else if (id == R.id.check_ok) {
            if (okCallback != null) {
                okCallback.ok();
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because a DialogFragment's style has to be in place before
        // its dialog is created.
        setStyle(STYLE_NORMAL, R.style.dialog_transparent_70_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // backCancel is read here, so setIsBackCancel has to be called before the view is created.
        getDialog().setCanceledOnTouchOutside(!backCancel);
        // Zero decor padding and MATCH_PARENT in both directions let the inflated layout span the
        // entire window.
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return inflater.inflate(R.layout.dialog_confirm_message, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.container = view.findViewById(R.id.container);
        this.centerLine = view.findViewById(R.id.center_line);
        this.titleView = (TextView) view.findViewById(R.id.dialog_title);
        this.messageView = (TextView) view.findViewById(R.id.tv_message);
        this.leftButton = (TextView) view.findViewById(R.id.check_cancel);
        this.rightButton = (TextView) view.findViewById(R.id.check_ok);
        TextView privateLetterDescriptionView = (TextView) view.findViewById(R.id
                .tv_private_letter_description);
        this.leftButton.setOnClickListener(this);
        this.rightButton.setOnClickListener(this);
        // A single radius, converted from 12.0F with dp2px. The helper's last four arguments each
        // take either 0 or this radius, and the left button passes it only in the second of those
        // slots.
        int corner = DensityUtil.dp2px(12.0F);
        this.leftButton.setBackground(createRippleCornerDrawableFromResource(getContext(), R.color
                .color_AEAEAE, R.color.color_1_alpha, 0, corner, 0, 0));

        // With the left button GONE, the right button stands alone, so it takes the radius in the
        // left button's slot as well as in its own fourth slot. INVISIBLE still takes the
        // single-slot branch.
        if (leftButtonVisible == View.GONE) {
            this.rightButton.setBackground(createRippleCornerDrawableFromResource(getContext(),
                    R.color.color_AEAEAE, R.color.color_5F57ED, 0, corner, 0, corner));
        } else {
            this.rightButton.setBackground(createRippleCornerDrawableFromResource(getContext(),
                    R.color.color_AEAEAE, R.color.color_5F57ED, 0, 0, 0, corner));
        }

        // onKey is registered only here. When backCancel is false, the dialog keeps the default
        // back-key handling.
        if (backCancel) getDialog().setOnKeyListener(this);

        // An empty or null title hides the title view instead of leaving a blank line.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        // Empty texts keep the labels defined in the layout.
        if (!TextUtils.isEmpty(leftButtonText)) leftButton.setText(leftButtonText);
        if (!TextUtils.isEmpty(rightButtonText)) rightButton.setText(rightButtonText);
        // Only a positive gravity is applied, so the default 0 keeps the layout's gravity.
        if (messageGravity > 0) messageView.setGravity(messageGravity);

        // The stored value has to be a color resource id, because getColor resolves it as one.
        if (leftButtonTextColor != 0)
            leftButton.setTextColor(getResources().getColor(leftButtonTextColor));
        if (rightButtonTextColor != 0)
            rightButton.setTextColor(getResources().getColor(rightButtonTextColor));
        if (messageTextColor != 0)
            messageView.setTextColor(getResources().getColor(messageTextColor));
        if (titleTextColor != 0)
            titleView.setTextColor(getResources().getColor(titleTextColor));
        if (privateLetterTextColor != 0)
            privateLetterDescriptionView.setTextColor(getResources().getColor(privateLetterTextColor));

        // COMPLEX_UNIT_DIP means that a size of 16 gives 16 dp scaled by screen density,
        // independent of the user's font scale.
        if (titleSize != 0)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
        if (messageSize != 0)
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, messageSize);
        if (privateLetterTextSize != 0)
            privateLetterDescriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, privateLetterTextSize);


        if (titleBold) titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if (leftButtonTextBold) leftButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if (rightButtonTextBold) rightButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // The cast requires the parent layout to give the title MarginLayoutParams. For example,
        // titleTopMargin 8 becomes dp2px(8) pixels.
        if (titleTopMargin != -1) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleView
                    .getLayoutParams();
            layoutParams.topMargin = DensityUtil.dp2px(titleTopMargin);
            titleView.setLayoutParams(layoutParams);
        }

        if (messageTopMargin != -1) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) messageView
                    .getLayoutParams();
            layoutParams.topMargin = DensityUtil.dp2px(messageTopMargin);
            messageView.setLayoutParams(layoutParams);
        }

        // Without supplied text the view keeps its layout text, and its visibility depends only on
        // privateLetterDescriptionShow.
        if (!TextUtils.isEmpty(privateLetterDescription))
            privateLetterDescriptionView.setText(privateLetterDescription);
        privateLetterDescriptionView.setVisibility(privateLetterDescriptionShow ? View.VISIBLE : View.GONE);

        // A spannable takes precedence over the plain message. LinkMovementMethod is what makes
        // its ClickableSpans respond to taps, which setText alone does not do.
        if (messageSpannable != null) {
            messageView.setText(messageSpannable);
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            messageView.setText(message);
        }

        leftButton.setVisibility(leftButtonVisible);
        rightButton.setVisibility(rightButtonVisible);
        // An INVISIBLE button keeps the center line, and only GONE hides it.
        if (leftButtonVisible == View.GONE || rightButtonVisible == View.GONE) {
            centerLine.setVisibility(View.GONE);
        }

        // This runs last and replaces the layout's padding on all four sides, with left and right
        // always set to 0.
        messageView.setPadding(0, messageTextTopPadding, 0, messageTextBottomPadding);
    }

    /**
     * Both right-button listener setters end here, so the latest listener replaces the previous
     * one and null removes it.
     */
    public void setOkListener(OkListener okListener) {
        this.okCallback = okListener;
    }

    public void setIsBackCancel(boolean backCancel) {
        this.backCancel = backCancel;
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

    public void setMessageTextColor(int messageTextColor) {
        this.messageTextColor = messageTextColor;
    }

    public void setMessageTextTopPadding(int messageTextTopPadding) {
        this.messageTextTopPadding = messageTextTopPadding;
    }


    public void setMessageTopMargin(int messageTopMargin) {
        this.messageTopMargin = messageTopMargin;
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

    public void setTitleTopMargin(int titleTopMargin) {
        this.titleTopMargin = titleTopMargin;
    }

    /**
     * Swallows every back key event, both down and up, and lets other keys through. It is
     * registered only when backCancel is true.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /**
     * Runs after a button's dismiss as well as after an outside tap or a back press, so when a
     * button closes the dialog the dismiss callback follows its ok or cancel callback.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }

    /** The left button is the cancel button, the right one the ok button. */
    public void setOnLeftClickListener(CancelListener callback) {
        setCancelListener(callback);
    }

    public void setOnLeftButtonClickListener(CancelListener callback) {
        setCancelListener(callback);
    }

    public void setOnRightClickListener(OkListener listener) {
        setOkListener(listener);
    }

    public void setOnRightButtonClickListener(OkListener listener) {
        setOkListener(listener);
    }

    /**
     * Both left-button listener setters end here, so a later call replaces an earlier one and null
     * removes it.
     */
    public void setCancelListener(CancelListener callback) {
        this.cancelCallback = callback;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissCallback = dismissListener;
    }

    public interface CancelListener {
        void cancel();
    }

    public interface OkListener {
        void ok();
    }

    public interface DismissListener {
        void onDismiss();
    }

    /** The ok listener under the name some callers use. */
    public interface OnConfirmListener extends OkListener {
    }

    /** Cancel listener whose callback is named onCancel. */
    public interface OnCancelListener extends CancelListener {
        /**
         * This is the only abstract method, so callers can pass a lambda with an onCancel body,
         * and cancel forwards to it from onClick.
         */
        void onCancel();

        @Override
        default void cancel() {
            onCancel();
        }
    }
}
