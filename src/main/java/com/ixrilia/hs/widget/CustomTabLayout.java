/*
 * Wraps a Material TabLayout inflated from custom_tab_layout and gives each of its existing tabs a
 * custom view with a title, an optional Glide-loaded icon and an indicator strip. Attributes read
 * once at construction fix the colors, text size, indicator size and tab mode. Callers first
 * create the tabs, usually with setupWithViewPager, set a RequestManager if icons are wanted, then
 * call addTab for each position. Selecting a tab later recolors every title and shows only the
 * selected indicator through setSelectIndicator.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.RequestManager;
import com.google.android.material.tabs.TabLayout;
import com.ixrilia.hs.R;
import com.ixrilia.hs.util.ScreenUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CustomTabLayout extends FrameLayout {

    private TabLayout tabLayout;
    private int tabHeight;
    private int tabWidth;
    private List<View> customViews;
    private int tabMode;
    private int selectedTextColor;
    private int unselectedTextColor;
    private int indicatorColor;
    private int tabTextSize;
    private RequestManager requestManager;
    private int iconSpacing;

    public CustomTabLayout(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    /**
     * Sizes the indicator once the tab has had a chance to lay out. A positive tabWidth fixes its
     * size. Otherwise it matches the title width, measured if the text has not been laid out yet,
     * or spans the whole tab when the icon is visible. A tab not yet laid out is estimated as the
     * 20 dp icon spacing plus the text width plus ScreenUtils2.dpToPx(5).
     */
    private void setIndicatorSize(final View tabView, final View indicatorView, final TextView textView, final View iconView, int tabWidth, int tabHeight) {
        ViewGroup.LayoutParams indicatorLayoutParams = indicatorView.getLayoutParams();
        int width;
        // Because readAttributes defaults tabWidth to 1, the wrap branch only runs when
        // ctl_tabWidth is set to zero or less.
        if (tabWidth > 0) {
            indicatorLayoutParams.width = tabWidth;
            indicatorLayoutParams.height = tabHeight;
        } else {
            //wrap_content
            width = textView.getWidth();
            // 尚未布局时先测量
            if (width == 0) {
                // measure(0, 0) passes UNSPECIFIED specs, so the text reports the width it wants
                // without any parent limit.
                textView.measure(0, 0);
                width = textView.getMeasuredWidth();
            }
            int totalTabWidth = tabView.getWidth();
            if (totalTabWidth == 0) {
                totalTabWidth = iconSpacing + width + ScreenUtils2.dpToPx(5);
            }
            indicatorLayoutParams.width = iconView.getVisibility() == VISIBLE ? totalTabWidth : width;
            indicatorLayoutParams.height = tabHeight;
        }
        indicatorView.setLayoutParams(indicatorLayoutParams);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Attributes must be read before inflating, because tabMode is applied to the inner
        // TabLayout right afterwards.
        readAttributes(context, attrs);
        iconSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        customViews = new ArrayList<>();
        View tabLayoutView = inflate(context, R.layout.custom_tab_layout, this);
        tabLayout = tabLayoutView.findViewById(R.id.enhance_tab_view);
        // Only a ctl_tabMode of 1 gives fixed tabs. The default 2, and any other value, give
        // scrollable tabs.
        tabLayout.setTabMode(tabMode != 1 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                setSelectIndicator(tab);
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The sizes arriving here are pixel values from readAttributes, whatever the parameter names
     * suggest.
     */
    private void setTabItemSize(View tabView, View indicatorView, TextView textView, ImageView iconView, int widthDp, int heightDp) {
        setIndicatorSize(tabView, indicatorView, textView, iconView, widthDp, heightDp);
    }

    /**
     * Defaults: tabWidth 1 px, tabHeight 0.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomTabLayout);
        indicatorColor = ta.getColor(R.styleable.CustomTabLayout_ctl_indicatorColor, context.getResources().getColor(R.color.color_151515));
        unselectedTextColor = ta.getColor(R.styleable.CustomTabLayout_ctl_unselectedTextColor, context.getResources().getColor(R.color.color_979797));
        selectedTextColor = ta.getColor(R.styleable.CustomTabLayout_ctl_selectedTextColor, context.getResources().getColor(R.color.color_151515));
        // All three sizes are pixels. The default text size 13 is applied with COMPLEX_UNIT_PX, so
        // it means 13 px, not 13 sp.
        tabWidth = ta.getDimensionPixelSize(R.styleable.CustomTabLayout_ctl_tabWidth, 1);
        tabHeight = ta.getDimensionPixelSize(R.styleable.CustomTabLayout_ctl_tabHeight, 0);
        tabTextSize = ta.getDimensionPixelSize(R.styleable.CustomTabLayout_ctl_tabTextSize, 13);
        tabMode = ta.getInt(R.styleable.CustomTabLayout_ctl_tabMode, 2);
        ta.recycle();
    }

    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener onTabSelectedListener) {
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
    }

    /**
     * The TabLayout must already hold a tab at position, or getTabAt returns null. Views are
     * appended to customViews in call order, which matches tab order only when tabs are added in
     * order.
     */
    public void addTab(String title, String imageUrl, int position) {
        View customTabView = createTabView(getContext(), title, imageUrl, tabWidth, tabHeight, tabTextSize);
        customViews.add(customTabView);
        tabLayout.getTabAt(position).setCustomView(customTabView);
    }

    public View createTabView(Context context, String title, String imgUrl, int widthDp, int heightDp, int textSize) {
        // Inflated without a parent, so the view is attached only when addTab sets it as the tab's
        // custom view.
        View customTabView = inflate(context, R.layout.tab_icon_view, null);
        TextView textView = customTabView.findViewById(R.id.tv_title);
        final ImageView iconView = customTabView.findViewById(R.id.iv_icon);
        final View indicatorView = customTabView.findViewById(R.id.tab_item_indicator);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setText(title);
        // The icon shows only when the URL is non-empty and setRequestManager was called earlier.
        // Otherwise it is GONE and takes no space, which also makes setIndicatorSize use the text
        // width alone.
        if (!TextUtils.isEmpty(imgUrl) && requestManager != null) {
            iconView.setVisibility(VISIBLE);
            requestManager.load(imgUrl).into(iconView);
        } else {
            iconView.setVisibility(GONE);
        }
        // Posted to the TabLayout's queue so the sizing runs after the current layout pass, when
        // tab and text widths are usually known.
        tabLayout.post(() -> setTabItemSize(customTabView, indicatorView, textView, iconView, widthDp, heightDp));
        return customTabView;
    }

    public List<View> getCustomViewList() {
        return customViews;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public void setRequestManager(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public void setSelectIndicator(TabLayout.Tab tab) {
        int count = tabLayout.getTabCount();
        for (int i = 0; i < count; i++) {
            // Stops at the first tab without a custom view, leaving later tabs as they were.
            View view = tabLayout.getTabAt(i).getCustomView();
            if (view == null) {
                return;
            }
            TextView textView = (TextView) view.findViewById(R.id.tv_title);
            View indicatorView = view.findViewById(R.id.tab_item_indicator);
            // Every title is bold, and selection changes only color and indicator. Unselected
            // indicators are INVISIBLE, so they still keep their space.
            textView.getPaint().setFakeBoldText(true);
            if (i == tab.getPosition()) {
                textView.setTextColor(selectedTextColor);
                indicatorView.setBackgroundColor(indicatorColor);
                indicatorView.setVisibility(VISIBLE);
            } else {
                textView.setTextColor(unselectedTextColor);
                indicatorView.setVisibility(INVISIBLE);
            }
        }
    }

    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        // The TabLayout rebuilds its tabs from the pager adapter, so addTab has to run after this
        // to attach custom views.
        tabLayout.setupWithViewPager(viewPager);
    }

    public CustomTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CustomTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @RequiresApi(api = 21)
    public CustomTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }


}
