/*
 * Title bar view that inflates its own layout and lets the caller set the text of its right-hand
 * action and reach that view.
 */
package com.ixrilia.hs.ui.cart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;

public class TitleHeaderView extends LinearLayout {

    private TextView rightText;

    public TitleHeaderView(Context context) {
        super(context);
        initLayout(context);
    }

    public void initLayout(Context context) {
        TitleHeaderView.inflate(context, R.layout.custom_title_header_view, this);
        rightText = (TextView) findViewById(R.id.tv_right_edit);
    }

    /**
     * Returned as a plain View so callers can attach listeners or change its visibility.
     */
    public View getRightTextView() {
        return rightText;
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    /**
     * Takes a string resource id, as opposed to the overload that takes literal text.
     */
    public void setRightText(int resId) {
        rightText.setText(resId);
    }

    public TitleHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }
}
