/*
 * Hosts three complaint tabs (pending, being processed, resolved) in a ViewPager linked to a
 * TabLayout. It reads the complaint and gene flags from the launching intent and passes both to
 * the pager adapter. Each tab gets a custom title view. The selection listeners restyle the old
 * and new tab with bold text and a highlight background, and report the selection to analytics.
 * The tab bar itself gets a rounded grey background.
 */
package com.ixrilia.hs.ui.user.complaint.manager;

import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.util.DensityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ComplaintManagerActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    /**
     * The order of these ids is the tab order, and the array length drives the loop in
     * initTabViews; if the adapter made fewer pages, getTabAt would return null and setCustomView
     * would fail.
     */
    private int[] tabTitles = {R.string.stay_pending, R.string.being_processed, R.string.resolved};
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private boolean isComplaint;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_complaint_manager_tab;
    }

    @Override
    public void initView() {
        setTitle(R.string.complaint_manager_recorder);
        // A missing extra means complaint mode on and gene mode off.
        isComplaint = getIntent().getBooleanExtra("is_complaint", true);
        boolean isGene = getIntent().getBooleanExtra("is_gene", false);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new ComplaintManagerPagerAdapter(getSupportFragmentManager(), this, tabTitles, isComplaint, isGene));
        // setupWithViewPager creates the tabs from the adapter, so custom views can only be
        // attached after this call.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getResources().getColor(R.color.color_grey_eaeaea));
        gradientDrawable.setCornerRadius(DensityUtil.dp2px(12f));
        tabLayout.setBackground(gradientDrawable);
        // The listener was added after the tabs were created, so the initial selection never
        // reached it; initTabViews styles tab 0 as selected directly.
        initTabViews();
    }

    private void initTabViews() {
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(createTabView(i, i == 0));
        }
    }

    private View createTabView(int position, boolean isSelected) {
        View customView = getLayoutInflater().inflate(R.layout.common_item_text_view, null);
        bindTabView(customView, position, isSelected);
        return customView;
    }

    // Selected tab gets a bold title and the highlight background
    private void bindTabView(View customView, int position, boolean isSelected) {
        TextView tvTitle = customView.findViewById(R.id.tv_title);
        tvTitle.setText(tabTitles[position]);
        TextPaint paint = tvTitle.getPaint();
        paint.setFakeBoldText(isSelected);
        tvTitle.setPadding(0, 0, 0, DensityUtil.dp2px(2f));
        // A null background clears the highlight from an unselected tab.
        customView.setBackground(isSelected ? ContextCompat.getDrawable(this, R.drawable.ic_complaint_tab_bg) : null);
    }

    /**
     * Reselecting keeps the tab's current selected styling, so nothing needs to change.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // getCustomView is non-null here because initTabViews gave every tab a custom view.
        bindTabView(tab.getCustomView(), tab.getPosition(), false);
    }

    @Override
    @SensorsDataInstrumented
    public void onTabSelected(TabLayout.Tab tab) {
        bindTabView(tab.getCustomView(), tab.getPosition(), true);
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);

    }
}
