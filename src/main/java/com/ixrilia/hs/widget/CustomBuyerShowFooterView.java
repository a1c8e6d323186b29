/*
 * A LinearLayout that inflates the footer_custom_buyer_show layout into itself when it is built,
 * and lets callers set the text of its tv_message view from a string resource.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;

public class CustomBuyerShowFooterView extends LinearLayout {
    private TextView messageView;

    public CustomBuyerShowFooterView(Context context) {
        super(context);
        initView(context);
    }

    public CustomBuyerShowFooterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.footer_custom_buyer_show, this);
        messageView = findViewById(R.id.tv_message);
    }

    /**
     * Takes a string resource id. Does nothing when the inflated layout has no tv_message view,
     * because findViewById then left the field null.
     */
    public void setMessage(int resId) {
        if (messageView != null) {
            messageView.setText(resId);
        }
    }
}
