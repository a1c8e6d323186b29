/*
 * Wraps an inflated row holding a code EditText, a scan icon and a title, so callers can read or
 * fill the code and react to taps on the icon.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;

public class ScanQRCodeInputView extends LinearLayout {

    private EditText inputCodeEditText;
    private ImageView scanIcon;
    private TextView logisticsTitleView;

    public ScanQRCodeInputView(Context context) {
        super(context);
        initViews();
    }

    public ScanQRCodeInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();

    }

    /**
     * Called from both constructors; the lookups below depend on the layout being inflated into
     * this view first.
     */
    public void initViews() {
        inflate(getContext(), R.layout.common_scan_qr_code, this);
        inputCodeEditText = (EditText) findViewById(R.id.et_logistics_code);
        scanIcon = (ImageView) findViewById(R.id.iv_scan_code);
        logisticsTitleView = (TextView) findViewById(R.id.tv_logistics_title);

    }

    public EditText getInputCodeEditText() {
        return inputCodeEditText;
    }

    /**
     * Trims leading and trailing whitespace, so a code entered with stray spaces comes back
     * without them.
     */
    public String getInputScanCode() {
        return inputCodeEditText.getText().toString().trim();
    }

    public void setEditTextBackgroundResource(int resId) {
        inputCodeEditText.setBackgroundResource(resId);
    }

    /**
     * The cursor moves to the end only for non-empty codes shorter than 50 characters; for others
     * the selection stays where setText leaves it.
     */
    public void setInputScanCode(String scanCode) {
        inputCodeEditText.setText(scanCode);
        if (!TextUtils.isEmpty(scanCode)&&scanCode.length()<50) {
            inputCodeEditText.setSelection(scanCode.length());
        }

    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE.
     */
    public void setLogisticsView(int state) {
        logisticsTitleView.setVisibility(state);
    }

    /**
     * The listener goes on the scan icon alone, not on the whole view.
     */
    public void setScanQRCodeClickListener(OnClickListener listener) {
        scanIcon.setOnClickListener(listener);
    }
}
