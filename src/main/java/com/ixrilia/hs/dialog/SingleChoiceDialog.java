/*
 * A two-button confirmation dialog with an optional title and a checkbox. Callers set text,
 * colours, sizes, bold flags, padding, button visibility and listeners through the setters, which
 * only store values in fields. onViewCreated then reads those fields once and applies them to the
 * inflated views, so configuration must happen before the view is created. A tap on either button
 * runs its listener and dismisses the dialog. unregister fires the dismiss callback and drops all
 * listeners.
 */
package com.ixrilia.hs.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialog;

public class SingleChoiceDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Only assigned in onViewCreated, so isChecked can be called only after the view exists.
     */
    private CheckBox checkBox;
    private TextView mTitleTv, mMessageTv, mCheckCancelTv, mCheckOkTv;
    private View mCenterLine;
    private boolean titleBold, cancelBold, okBold;
    /**
     * The colour fields hold colour resource IDs resolved through getResources().getColor, not
     * ARGB values. Sizes are in dip. For colours and sizes, 0 means keep the layout's own value.
     */
    private int titleTextSize, messageTextSize, okTextColor, cancelTextColor, messageTextColor, mTitleTextColor;
    private int messagePaddingTop, messagePaddingBottom;
    /**
     * Both buttons default to VISIBLE. Passing View.GONE for either one also hides the divider
     * line between them.
     */
    private int cancelVisibility = View.VISIBLE, okVisibility = View.VISIBLE;

    private String mMessage, mTitle, okText, cancelText;
    private OkListener okListener;
    private CancelListener cancelListener;
    private DismissListener dismissListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Tapping outside the dialog closes it, unlike the other dialogs in this package.
        getDialog().setCanceledOnTouchOutside(true);
        return inflater.inflate(R.layout.dialog_single_choice_message, container, false);
    }

    @Override
    public void unregister() {
        // The dismiss listener is called once here and then cleared, so a second unregister does
        // not repeat the callback. The ok and cancel listeners are also dropped so the dialog no
        // longer holds the caller.
        releaseViews(mCheckCancelTv, mCheckOkTv);
        if(null != dismissListener){
            dismissListener.onDismiss();
            dismissListener = null;
        }

        okListener = null;
        cancelListener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkBox = (CheckBox) view.findViewById(R.id.check_box);
        mCenterLine = view.findViewById(R.id.center_line);
        mTitleTv = (TextView) view.findViewById(R.id.dialog_title);
        mMessageTv = (TextView) view.findViewById(R.id.tv_message);
        mCheckCancelTv = (TextView) view.findViewById(R.id.check_cancel);
        mCheckOkTv = (TextView) view.findViewById(R.id.check_ok);
        mCheckCancelTv.setOnClickListener(this);
        mCheckOkTv.setOnClickListener(this);
        // An empty or null title hides the title row entirely, so the layout does not keep a blank
        // header.
        if (TextUtils.isEmpty(mTitle)) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(mTitle);
        }
        // Empty button labels leave the layout's default text in place.
        if (!TextUtils.isEmpty(cancelText)) {
            mCheckCancelTv.setText(cancelText);
        }
        if (!TextUtils.isEmpty(okText)) {
            mCheckOkTv.setText(okText);
        }
        // Each override is applied only when non-zero. For example, setCancelTextColor(R.color.x)
        // recolours the cancel button, while an unset field (0) keeps the XML colour.
        if(cancelTextColor != 0){
            mCheckCancelTv.setTextColor(getResources().getColor(cancelTextColor));
        }

        if(okTextColor != 0){
            mCheckOkTv.setTextColor(getResources().getColor(okTextColor));
        }

        if(messageTextColor != 0){
            mMessageTv.setTextColor(getResources().getColor(messageTextColor));
        }

        if(mTitleTextColor != 0){
            mTitleTv.setTextColor(getResources().getColor(mTitleTextColor));
        }

        if(titleTextSize != 0){
            mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleTextSize);
        }

        if(messageTextSize != 0){
            mMessageTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, messageTextSize);
        }

        if(titleBold){
            mTitleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        if(cancelBold){
            mCheckCancelTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        if(okBold){
            mCheckOkTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        // Applied unconditionally, so the VISIBLE defaults also reset any visibility the layout
        // declares.
        mCheckCancelTv.setVisibility(cancelVisibility);
        mCheckOkTv.setVisibility(okVisibility);

        // Only GONE hides the divider. INVISIBLE keeps the button's space, so the line stays.
        if(cancelVisibility == View.GONE || okVisibility == View.GONE){
            mCenterLine.setVisibility(View.GONE);
        }

        // Left and right padding are forced to 0. Top and bottom default to 0 when their setters
        // were never called.
        mMessageTv.setPadding(0, messagePaddingTop, 0, messagePaddingBottom);

        mMessageTv.setText(mMessage);
    }

    @Override
    public void onClick(View view) {
        // The listener runs before dismiss(). Either button closes the dialog even when no
        // listener is set.
        switch (view.getId()) {
            case R.id.check_cancel:
                if(null != cancelListener){
                    cancelListener.cancel();
                }
                dismiss();
                break;
            case R.id.check_ok:
                if(null != okListener){
                    okListener.ok();
                }
                dismiss();
                break;
        }
    }

    /**
     * Reads the checkbox's live state. It only works between onViewCreated and view teardown,
     * because checkBox is null before then.
     */
    public boolean isChecked(){
        return checkBox.isChecked();
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setOkTextColor(int okTextColor) {
        this.okTextColor = okTextColor;
    }

    public void setMessageTextColor(int messageTextColor) {
        this.messageTextColor = messageTextColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.mTitleTextColor = titleTextColor;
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

    public void setCancelBold(boolean cancelBold) {
        this.cancelBold = cancelBold;
    }

    public void setOkBold(boolean okBold) {
        this.okBold = okBold;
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

    public void setOkListener(OkListener okListener) {
        this.okListener = okListener;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface OkListener{
        void ok();
    }

    public interface CancelListener{
        void cancel();
    }

    public interface DismissListener{
        void onDismiss();
    }
}
