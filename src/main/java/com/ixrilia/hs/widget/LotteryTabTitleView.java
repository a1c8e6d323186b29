/*
 * Inflates a four-tab title bar and keeps each tab's label and underline in two lists indexed 0 to
 * 3. A tap on the second, third or fourth tab selects index 1, 2 or 3, restyles the tabs through
 * setSelectIndex and then tells the TabSelectListener. The first tab instead opens
 * LotteryHistoryActivity and never becomes selected. Every click path reports the tap to the
 * Sensors analytics helper exactly once, and callers may hide the third and fourth tabs.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.lottery.lottery_history.LotteryHistoryActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 抽奖切换界面
 */

public class LotteryTabTitleView extends LinearLayout implements View.OnClickListener {

    private TabSelectListener tabListener;
    /**
     * Starts at 1, the second tab, but tab styling is only applied when setSelectIndex is called,
     * so the initial look comes from the layout.
     */
    private int selectedIndex = 1;

    public LotteryTabTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LotteryTabTitleView(Context context) {
        super(context);
        initViews();
    }

    private TextView tabText1;
    private TextView tabText2;
    private TextView tabText3;
    private TextView tabText4;
    private LinearLayout tabItem1;
    private LinearLayout tabItem2;
    private LinearLayout tabItem3;
    private LinearLayout tabItem4;

    private View tabIndicator1;
    private View tabIndicator2;
    private View tabIndicator3;
    private View tabIndicator4;

    private List<View> tabIndicators;

    /**
     * List order matches tabIndicators, so position i in both lists is the same tab and equals the
     * index passed to setSelectIndex.
     */
    private List<TextView> tabTexts;

    private void initViews() {
        LinearLayout.inflate(getContext(), R.layout.tab_lottery_title, this);
        tabItem1 = (LinearLayout) findViewById(R.id.tab1);
        tabItem2 = (LinearLayout) findViewById(R.id.tab2);
        tabItem3 = (LinearLayout) findViewById(R.id.tab3);
        tabItem4 = (LinearLayout) findViewById(R.id.tab4);

        tabItem1.setOnClickListener(this);
        tabItem2.setOnClickListener(this);
        tabItem3.setOnClickListener(this);
        tabItem4.setOnClickListener(this);

        tabText1 = (TextView) findViewById(R.id.tv_tab1);
        tabText2 = (TextView) findViewById(R.id.tv_tab2);
        tabText3 = (TextView) findViewById(R.id.tv_tab3);
        tabText4 = (TextView) findViewById(R.id.tv_tab4);

        tabTexts = new ArrayList<>();
        tabTexts.add(tabText1);
        tabTexts.add(tabText2);
        tabTexts.add(tabText3);
        tabTexts.add(tabText4);

        tabIndicator1 = findViewById(R.id.view_tab1);
        tabIndicator2 = findViewById(R.id.view_tab2);
        tabIndicator3 = findViewById(R.id.view_tab3);
        tabIndicator4 = findViewById(R.id.view_tab4);

        tabIndicators = new ArrayList<>();
        tabIndicators.add(tabIndicator1);
        tabIndicators.add(tabIndicator2);
        tabIndicators.add(tabIndicator3);
        tabIndicators.add(tabIndicator4);

    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab2:
                // Tapping the tab that is already selected only records the click; there is no
                // restyle and no listener call.
                if (getSelectedIndex() == 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Styling is updated before the listener runs, so a listener that reads
                // getSelectedIndex sees the new value.
                setSelectIndex(1);
                if (tabListener != null) {
                    tabListener.onTabSelected(1);
                }
                break;
            case R.id.tab3:
                if (getSelectedIndex() == 2) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                setSelectIndex(2);
                if (tabListener != null) {
                    tabListener.onTabSelected(2);
                }
                break;
            case R.id.tab4:
                if (getSelectedIndex() == 3) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                setSelectIndex(3);
                if (tabListener != null) {
                    tabListener.onTabSelected(3);
                }
                break;
            // Leaves selectedIndex and the styles as they are, so the previously selected tab
            // stays highlighted.
            case R.id.tab1:
                //点击中奖记录
                getContext().startActivity(new Intent(getContext(), LotteryHistoryActivity.class));
                break;
            default:
                break;
        }
        // Reached by every path that did not return early, so each click is tracked once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 扭蛋tab展示/隐藏
     */
    public void setEggsLotteryTabItemVisiable(boolean visiable) {

        // Only hides: passing true leaves the tab as it is, so a hidden tab cannot be shown again
        // through this method.
        if (!visiable) {
            tabItem4.setVisibility(View.GONE);
        }
    }


    /**
     * 下期预约ta展示/隐藏
     */
    public void setNextLotteryTabItemVisiable(boolean visiable) {

        // Same rule as the fourth tab: passing true changes nothing.
        if (!visiable) {
            tabItem3.setVisibility(View.GONE);
        }
    }

    public void setSelectIndex(int index) {

        selectedIndex = index;

        for (int i = 0; i < tabTexts.size(); i++) {

            TextPaint paint = tabTexts.get(i).getPaint();

            // An index outside 0 to 3 matches no tab, leaving every label unbolded and every
            // underline invisible.
            if (i == index) {
                tabTexts.get(i).setTextColor(Color.parseColor("#ffffff"));
                paint.setFakeBoldText(true);
                tabIndicators.get(i).setVisibility(View.VISIBLE);
            } else {
                tabTexts.get(i).getPaint().setFakeBoldText(false);
                // Unselected labels use white at alpha 0xcc, about 80%.
                tabTexts.get(i).setTextColor(Color.parseColor("#ccffffff"));
                // INVISIBLE keeps each underline's space in the layout, unlike GONE.
                tabIndicators.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setSelectTabLisenter(TabSelectListener tabSelectLisenter) {
        tabListener = tabSelectLisenter;
    }

    public interface TabSelectListener {

        /**
         * Receives 1, 2 or 3 from onClick, and only when the selection actually changes.
         */
        void onTabSelected(int index);
    }

}
