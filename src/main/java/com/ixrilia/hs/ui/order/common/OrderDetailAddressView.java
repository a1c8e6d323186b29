/*
 * Shows an order's receiver and address in an inflated layout, plus an arrow whose visibility the
 * caller controls. The two setData forms differ in how they build the two lines from string
 * resources.
 */
package com.ixrilia.hs.ui.order.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;

/**
 * 订单详情收货Address View
 */

public class OrderDetailAddressView extends LinearLayout {

    private TextView receiverNameText;
    private TextView addressText;
    private ImageView arrowIcon;

    public OrderDetailAddressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void initViews() {
        inflate(getContext(), R.layout.include_order_detail_address, this);
        addressText = findViewById(R.id.tv_address);
        receiverNameText = findViewById(R.id.tv_receiver_name);
        arrowIcon = findViewById(R.id.iv_arrow);
    }

    public OrderDetailAddressView(Context context) {
        super(context);
        initViews();
    }

    /**
     * The name goes into a receiver format. The four address parts are joined by one format
     * string, in the order province, city, district, street.
     */
    public void setData(String receiverName, String provice, String city, String district, String address, String mobile) {
        receiverNameText.setText(getContext().getString(R.string.receiver_people_format, receiverName));
        addressText.setText(getResources().getString(R.string.order_receiver_address, provice, city, district, address));
    }

    /**
     * Name and mobile share one formatted line, and the address is shown as a single ready string.
     */
    public void setData(String receiverName, String address, String mobile) {
        receiverNameText.setText(getContext().getString(R.string.receiver_people_phone_format, receiverName, mobile));
        addressText.setText(address);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setRightArrowVisbilty(int visbilty) {
        arrowIcon.setVisibility(visbilty);
    }

}
