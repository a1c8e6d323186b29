/*
 * Builds a three-tab switcher from an inflated layout, where each of three text views is paired
 * with an indicator view. Clicking a text view selects its tab: the label is enlarged and bolded,
 * its indicator is shown and the listener is notified. Each indicator's width follows the measured
 * width of its label and is recomputed when a label is set through the text setters. The root tab
 * layout is sized from the screen width at construction.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SwitchTabButton extends LinearLayout implements View.OnClickListener {

    private View indicator1;
    private View indicator2;
    private View indicator3;
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    /**
     * Label string resources, where 0 means unset. Only positive ids are applied.
     */
    private int firstTextRes;
    private int secondTextRes;
    private int thirdTextRes;

    private int selectedIndex;

    private OnSwitchTabListener tabListener;

    public SwitchTabButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.switch_tab_button, this);

        // set root tab width
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // 92% of the screen width in pixels, truncated: a 1080 px screen gives 993.6, so 993.
        int tabRootWidth = (int) (screenWidth * 0.92f);
        View rootView =  findViewById(R.id.tab_layout);
        ViewGroup.LayoutParams rootLayoutParams =  rootView.getLayoutParams();
        rootLayoutParams.width = tabRootWidth;
        rootView.setLayoutParams(rootLayoutParams);


        textView1 = (TextView) findViewById(R.id.tv_button_text_1);
        textView2 = (TextView) findViewById(R.id.tv_button_text_2);
        textView3 = (TextView) findViewById(R.id.tv_button_text_3);
        indicator1 = findViewById(R.id.indicator_1_line);
        indicator2 = findViewById(R.id.indicator_2_line);
        indicator3 = findViewById(R.id.indicator_3_line);

        if (firstTextRes > 0) {
            textView1.setText(firstTextRes);
        }
        if (secondTextRes > 0) {
            textView2.setText(secondTextRes);
        }
        if (thirdTextRes > 0) {
            textView3.setText(thirdTextRes);
        }
        // Sizes each indicator to the label text the inflated layout already holds.
        adjustIndicatorWidth(indicator1, textView1);
        adjustIndicatorWidth(indicator2, textView2);
        adjustIndicatorWidth(indicator3, textView3);

        textView1.setOnClickListener(this);
        textView2.setOnClickListener(this);
        textView3.setOnClickListener(this);

        // The listener is still null here, so this first selection notifies no one.
        selectTab(0);
    }

    /**
     * Sets the indicator width to the label's drawn width in pixels, using the paint's text size
     * at the time of the call. Empty text leaves the width unchanged.
     */
    private void adjustIndicatorWidth(View indicator, TextView textView) {
        if (TextUtils.isEmpty(textView.getText().toString())) {
            return;
        }
        int textWidth = (int) textView.getPaint().measureText(textView.getText().toString()) ;
        ViewGroup.LayoutParams layoutParams = indicator.getLayoutParams();
        layoutParams.width = textWidth;
        indicator.setLayoutParams(layoutParams);
    }


    private void selectTab(int index) {
        // The listener is notified before the styles change, and on every call, even when index is
        // already selected.
        if (tabListener != null) {
            tabListener.onTabSelected(this, index);
        }

        selectedIndex = index;
        // The selected tab is 14sp and bold with its indicator visible. The others are 13sp and
        // not bold, with indicators INVISIBLE so they keep their space.
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, index == 0 ? 14 : 13);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, index == 1 ? 14 : 13);
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, index == 2 ? 14 : 13);
        textView1.getPaint().setFakeBoldText(index == 0);
        textView2.getPaint().setFakeBoldText(index == 1);
        textView3.getPaint().setFakeBoldText(index == 2);
        indicator1.setVisibility(index == 0 ? View.VISIBLE : View.INVISIBLE);
        indicator2.setVisibility(index == 1 ? View.VISIBLE : View.INVISIBLE);
        indicator3.setVisibility(index == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A view with any other id changes no selection. The click is still reported to the
        // analytics helper.
        switch (view.getId()) {
            case R.id.tv_button_text_1:
                selectTab(0);
                break;
            case R.id.tv_button_text_2:
                selectTab(1);
                break;
            case R.id.tv_button_text_3:
                selectTab(2);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setFirstText(int textRes) {
        this.firstTextRes = textRes;
        // A non-positive id is stored but leaves the current label and indicator as they are.
        if (textRes > 0) {
            textView1.setText(textRes);
            adjustIndicatorWidth(indicator1, textView1);
        }
    }

    public void setThreeText(int textRes) {
        this.thirdTextRes = textRes;
        if (textRes > 0) {
            textView3.setText(textRes);
            adjustIndicatorWidth(indicator3, textView3);
        }
    }

    public void setSecondText(int textRes) {
        this.secondTextRes = textRes;
        if (textRes > 0) {
            textView2.setText(textRes);
            adjustIndicatorWidth(indicator2, textView2);
        }
    }

    public void setOnSwitchTabListener(OnSwitchTabListener listener) {
        this.tabListener = listener;
    }


    public interface OnSwitchTabListener {
        void onTabSelected(View tabLayout, int index);
    }

}
