/*
 * Shows up to four action tabs below an order's details and forwards their taps to one outside
 * listener. setMenuItems fills the tabs in argument order. onClick passes the tapped tab view on,
 * so the caller tells the tabs apart by view id.
 */
package com.ixrilia.hs.ui.order.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 订单详情下方的多个操作按钮Tab
 */

public class MenuTabView extends LinearLayout implements View.OnClickListener {
    private TextView menuTab1;
    private TextView menuTab2;
    private TextView menuTab3;
    private TextView menuTab4;
    /**
     * Separator lines tied to the third and fourth tabs; each shows and hides with its tab.
     */
    private View modifyApplyLine;
    private View withdrawLine;

    public MenuTabView(Context context) {
        super(context);
        initViews();
    }

    public MenuTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void initViews() {
        inflate(getContext(), R.layout.include_menu_tab, this);
        menuTab1 = findViewById(R.id.tv_menu_1);
        menuTab2 = findViewById(R.id.tv_menu_2);
        menuTab3 = findViewById(R.id.tv_menu_3);
        menuTab4 = findViewById(R.id.tv_menu_4);
        modifyApplyLine = findViewById(R.id.modify_apply_line);
        withdrawLine = findViewById(R.id.withdraw_line);
        menuTab1.setOnClickListener(this);
        menuTab2.setOnClickListener(this);
        menuTab3.setOnClickListener(this);
        menuTab4.setOnClickListener(this);
    }

    public void setMenuItems(int... menuTextResIds) {
        // Every tab and line is hidden first, so a shorter list than the last call shrinks the
        // bar. With no arguments nothing is shown.
        menuTab1.setVisibility(GONE);
        menuTab2.setVisibility(GONE);
        withdrawLine.setVisibility(GONE);
        menuTab3.setVisibility(GONE);
        menuTab4.setVisibility(GONE);
        modifyApplyLine.setVisibility(GONE);
        // The index picks the slot, and ids past the fourth are ignored. For example,
        // setMenuItems(a, b, c) shows tabs one to three and withdrawLine, and leaves tab four and
        // modifyApplyLine hidden.
        for (int i = 0; i < menuTextResIds.length; i++) {
            if (i == 0) {
                menuTab1.setVisibility(VISIBLE);
                menuTab1.setText(menuTextResIds[i]);
            } else if (i == 1) {
                menuTab2.setVisibility(VISIBLE);
                menuTab2.setText(menuTextResIds[i]);
            } else if (i == 2) {
                menuTab3.setVisibility(VISIBLE);
                withdrawLine.setVisibility(VISIBLE);
                menuTab3.setText(menuTextResIds[i]);
            } else if (i == 3) {
                menuTab4.setVisibility(VISIBLE);
                modifyApplyLine.setVisibility(VISIBLE);
                menuTab4.setText(menuTextResIds[i]);
            }
        }
    }

    /**
     * Same as setMenuItems: the tabs shown, as string resource ids in order.
     */
    public void setMenus(int... menuTextResIds) {
        setMenuItems(menuTextResIds);
    }

    private OnClickListener clickListener;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Taps made before setClickListener is called reach only the analytics tracking.
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Replaces any earlier listener; passing null turns forwarding off.
     */
    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
