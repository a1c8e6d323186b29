/*
 * Dialog that asks for a refund amount and can show a title with the maximum refundable price and
 * the postage. newInstanceWithPrices stores the price cap and postage as arguments. onViewCreated
 * reads them, builds the styled title, and applies any hint and button labels set beforehand. The
 * ok and cancel buttons report to their callbacks and dismiss; submit is a separate path that
 * parses the typed amount and accepts it only from 1 up to the cap. releaseResources detaches the
 * focus and click listeners and drops both callbacks.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.ixrilia.hs.dialog.listener.CancelCallback;
import com.ixrilia.hs.dialog.listener.OkCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RefundPriceDialog extends BaseDialogFragment
        implements View.OnClickListener, View.OnFocusChangeListener {

    private OkCallback callback;
    private CancelCallback cancelListener;
    /**
     * Reused builder for the title. Both buildTitle and setTitle clear it before writing, so text
     * never piles up across calls.
     */
    private SpannableStringBuilder titleText = new SpannableStringBuilder();
    private TextView titleView;
    private String leftButtonText;
    private String rightButtonText;
    private TextView okButton;
    private TextView cancelButton;
    private EditText inputView;
    private String hint;
    /**
     * Upper bound checked in submit. It stays 0 when the dialog comes from newInstance, and then
     * every amount is rejected.
     */
    private int maxPrice;

    /**
     * Builds the label, a full-width space, the price in black and the postage in grey. For
     * example, with a cap of 100 and postage of 10, the two numbers go through
     * dollars_space_format and order_postage_format and are appended in that order. Each span
     * covers its whole piece, and EXCLUSIVE_EXCLUSIVE stops text appended next to it from taking
     * on its colour.
     */
    private void buildTitle(int maxPrice, int postage) {
        titleText.clear();
        String tempPostage = getString(R.string.order_postage_format,
                postage);
        String max = getString(R.string.max_refund_price);
        String tempPrice = getString(R.string.dollars_space_format,
                maxPrice);
        Spannable maxSpannable = new SpannableString(tempPrice);
        maxSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0,
                tempPrice.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Spannable postageSpannable = new SpannableString(tempPostage);
        postageSpannable.setSpan(new
                ForegroundColorSpan(getResources().getColor(R.color.color_999999)), 0,
                tempPostage.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleText.append(max).append("　").append(maxSpannable).append(postageSpannable);
    }


    public static RefundPriceDialog newInstance() {
        return new RefundPriceDialog();
    }

    /**
     * Without these arguments the title is never built and maxPrice stays 0.
     */
    public static RefundPriceDialog newInstanceWithPrices(int price, int postage) {
        Bundle bundle = new Bundle();
        bundle.putInt("price", price);
        bundle.putInt("postage", postage);
        RefundPriceDialog lovePayDialog = new RefundPriceDialog();
        lovePayDialog.setArguments(bundle);
        return lovePayDialog;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setCallback(OkCallback callback) {
        this.callback = callback;
    }

    public void setCancelListener(CancelCallback cancelListener) {
        this.cancelListener = cancelListener;
    }


    @Override
    public void releaseResources() {

        if (inputView != null) {
            inputView.setOnFocusChangeListener(null);
        }
        removeClickListeners(cancelButton,okButton);
        callback = null;
        cancelListener = null;
    }


    public void submit() {
        String input = getInputText();
        // Empty or whitespace-only input returns quietly, with no tip.
        if (TextUtils.isEmpty(input)) {
            return;
        }
        int price = Integer.parseInt(input);
        // Accepts 1 through maxPrice inclusive. With maxPrice 100, "0" and "101" show the tip and
        // "100" passes.
        if (price <= 0 || price > this.maxPrice) {
            ToastUtil.showTip(R.string.input_refund_price);
            return;
        }

        // ok carries no amount, so a caller that needs the value must read getInputText while the
        // views still exist.
        if (callback != null) {
            callback.ok();
        }
        dismiss();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_cancel:
                if (cancelListener != null) {
                    cancelListener.cancel();
                }
                dismiss();
                break;
            case R.id.check_ok:
                // This button confirms without reading or range-checking the input, unlike submit.
                if (callback != null) {
                    callback.ok();
                }
                dismiss();
                break;
            default:
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A tap outside cancels the dialog; cancelListener is only called from the cancel button,
        // not on this route.
        getDialog().setCanceledOnTouchOutside(true);
        return inflater.inflate(R.layout.dialog_input, container, false);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Log.i("RefundPriceDialog", "onFocusChange hasFocus " + hasFocus);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        cancelButton = (TextView) view.findViewById(R.id.check_cancel);
        okButton = (TextView) view.findViewById(R.id.check_ok);

        inputView = view.findViewById(R.id.et_input);
        inputView.setOnFocusChangeListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        Bundle bundle = getArguments();
        // Arguments take priority: when present, the built title replaces whatever setTitle stored
        // earlier.
        if (bundle != null) {
            maxPrice = bundle.getInt("price");
            int postage = bundle.getInt("postage");
            buildTitle(maxPrice, postage);
        }
        // An empty builder leaves the layout's own title text in place.
        if (titleText.length() > 0) {
            titleView.setText(titleText);
        }
        // The hint and both button labels are read only here, so their setters must be called
        // before the view is created.
        if (!TextUtils.isEmpty(hint)) {
            inputView.setHint(hint);
        }
        if (!TextUtils.isEmpty(leftButtonText)) {
            cancelButton.setText(leftButtonText);
        }
        if (!TextUtils.isEmpty(rightButtonText)) {
            okButton.setText(rightButtonText);
        }

    }

    public String getInputText() {
        // Returns the trimmed text. onViewCreated must have run first, since inputView is null
        // before then.
        return inputView.getText().toString().trim();
    }

    public void setLeftButtonText(String leftButtonText) {
        this.leftButtonText = leftButtonText;
    }

    public void setRightButtonText(String rightButtonText) {
        this.rightButtonText = rightButtonText;
    }

    public void setTitle(String title) {
        // Replaces the whole title with plain text; onViewCreated overwrites it again when price
        // arguments are present.
        titleText.clear();
        titleText.append(title);
    }
}
