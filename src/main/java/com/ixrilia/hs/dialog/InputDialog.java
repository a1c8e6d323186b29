/*
 * Shows an input dialog with a title, a hint and cancel and OK buttons, or a styled refund-price
 * title built from its arguments. Callers set the title, hint and listeners on the instance before
 * it is shown, and onViewCreated applies them. With newInstanceWithPrice arguments, the price
 * title replaces any title set earlier. The cancel and OK buttons notify their listener and
 * dismiss. confirmInput is a separate path: it checks the typed amount against the stored price
 * before notifying OK. unregister clears the focus and click listeners and both callbacks.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialog;
import com.ixrilia.hs.dialog.listener.CancelListener;
import com.ixrilia.hs.dialog.listener.OkListener;
import com.common.ui.toast.ToastUtil;

/**
 * 动态输入对话框，可以改变 title 的内容
 */

public class InputDialog extends BaseDialog implements View.OnClickListener,
        View.OnFocusChangeListener {

    private TextView mTitleTv;
    private TextView mCheckCancelTv;
    private TextView mCheckOkTv;
    private EditText mInputEdit;
    private OkListener confirmListener;
    private CancelListener cancelListener;
    /**
     * The title is held in a builder so that setTitle works before the view exists. It is copied
     * to the TextView only in onViewCreated, so later changes are not shown.
     */
    private SpannableStringBuilder title = new SpannableStringBuilder();
    /**
     * Upper bound for confirmInput. It stays 0 without arguments, and then no input can pass the
     * check, because a value cannot be both above 0 and at most 0.
     */
    private int price;

    private String prefix;
    private String suffix;
    private String hint;

    /**
     * The two amounts travel under the "price" and "postage" keys and are read back in
     * onViewCreated.
     */
    public static InputDialog newInstanceWithPrice(int dollars, int postage) {
        Bundle args = new Bundle();
        args.putInt("price", dollars);
        args.putInt("postage", postage);
        InputDialog fragment = new InputDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Carries no arguments, so price stays 0 and the title comes only from setTitle.
     */
    public static InputDialog newInstance() {
        return new InputDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        return inflater.inflate(R.layout.dialog_input, container, false);
    }

    @Override
    public void unregister() {
        if (mInputEdit != null) {
            mInputEdit.setOnFocusChangeListener(null);
        }
        clearClickListeners(mCheckCancelTv, mCheckOkTv);
        confirmListener = null;
        cancelListener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleTv = (TextView) view.findViewById(R.id.tv_title);
        mCheckCancelTv = (TextView) view.findViewById(R.id.check_cancel);
        mCheckOkTv = (TextView) view.findViewById(R.id.check_ok);
        mInputEdit = (EditText) view.findViewById(R.id.et_input);
        mInputEdit.setOnFocusChangeListener(this);
        mCheckCancelTv.setOnClickListener(this);
        mCheckOkTv.setOnClickListener(this);

        // The price text is built here, not in the factory, because getString needs the fragment
        // to be attached.
        Bundle args = getArguments();
        if (args != null) {
            price = args.getInt("price");
            int postage = args.getInt("postage");
            buildPriceText(price, postage);
        }

        // An empty builder leaves the title that comes from the layout.
        if (title.length() > 0) {
            mTitleTv.setText(title);
        }
        if (!TextUtils.isEmpty(hint)) {
            mInputEdit.setHint(hint);
        }
    }

    public void setTitle(String title) {
        // The builder is cleared first, so repeated calls replace the title instead of adding to
        // it.
        this.title.clear();
        this.title.append(title);
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * Clears the builder first, so this title overrides any from setTitle. Each span covers only
     * its own piece, so the label keeps the TextView's colour.
     */
    private void buildPriceText(int price, int postage) {
        title.clear();
        String postageText = getString(R.string.order_postage_format, postage);
        String refundLabel = getString(R.string.max_refund_price);
        String priceText = getString(R.string.dollars_space_format, price);
        Spannable priceSpan = new SpannableString(priceText);
        priceSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)),
               0, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Spannable postageSpan = new SpannableString(postageText);
        postageSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_999999)),
                0, postageText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The title reads: refund label, an ideographic space (U+3000), the price in black, then
        // the postage in grey.
        title.append(refundLabel).append("\u3000").append(priceSpan).append(postageSpan);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.check_cancel:
                if (cancelListener != null) {
                    cancelListener.cancel();
                }
                dismiss();
                break;
            case R.id.check_ok:
                if (confirmListener != null) {
                    confirmListener.ok();
                }
                dismiss();
                break;
        }
    }

    /**
     * Empty input returns silently and keeps the dialog open. For example, with price 50, an input
     * of 30 notifies OK and dismisses, while 0 or 60 shows a toast and the dialog stays open.
     */
    public void confirmInput() {
        String value = getInputText();
        if (TextUtils.isEmpty(value)) {
            return;
        }
        int inputValue = Integer.parseInt(value);
        if (inputValue > 0 && inputValue <= price) {
            if (confirmListener != null) {
                confirmListener.ok();
            }
            dismiss();
        } else {
            //退款金额不正确
            ToastUtil.getInstance().showToast(R.string.input_refund_price);
        }
    }

    public String getInputText() {
        // The text is trimmed, so input made only of spaces counts as empty in confirmInput.
        return mInputEdit.getText().toString().trim();
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus changes are only logged; nothing else reacts to them.
        Log.i("InputDialog", "onFocusChange hasFocus " + hasFocus);
    }

    public void setConfirmListener(OkListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
