/*
 * Inflates a row with a logistics text and a time text. setLogisticsInfo fills both in one call
 * and overwrites whatever was shown before.
 */
package com.ixrilia.hs.ui.order.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;

/**
 * 订单详情/订单列表 Item View
 */

public class LogisticsItemView extends LinearLayout {

    private TextView logisticsText;
    private TextView logisticsTimeText;

    public LogisticsItemView(Context context) {
        super(context);
        initViews();
    }

    public LogisticsItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void initViews() {
        inflate(getContext(), R.layout.common_logistics_item, this);
        this.logisticsText = findViewById(R.id.tv_logistics);
        this.logisticsTimeText = findViewById(R.id.tv_logistics_time);
    }

    /**
     * Both values are set as given, with no empty check, so a null or empty time leaves that line
     * blank rather than hidden.
     */
    public void setLogisticsInfo(String logistics, String logisticsTime) {
        this.logisticsText.setText(logistics);
        this.logisticsTimeText.setText(logisticsTime);
    }
}
