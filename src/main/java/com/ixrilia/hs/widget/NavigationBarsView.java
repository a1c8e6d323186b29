/*
 * Wraps an inflated title TextView and styles it from XML attributes or from setters. The
 * attribute constructor reads the title, size, color, boldness and per-side padding, and defaults
 * each padding to 15dp. The one-argument constructor only inflates, which leaves the layout's own
 * styling in place.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;

/**
 * Description: 导航栏
 */

public class NavigationBarsView extends LinearLayout {

    private LinearLayout rootView;
    private TextView titleView;


    public NavigationBarsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Must run before the attributes are applied, since it creates titleView.
        initView();
        // 15dp in pixels, for example 30px on a density-2 screen.
        defaultPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NavigationBarsView);

        String title = array.getString(R.styleable.NavigationBarsView_navigation_title);
        int textSize = array.getDimensionPixelSize(R.styleable.NavigationBarsView_navigation_textSize, -1);
        int textColor = array.getColor(R.styleable.NavigationBarsView_navigation_textColor, getResources().getColor(R.color.color_202123));
        boolean isBold = array.getBoolean(R.styleable.NavigationBarsView_navigation_isBold, false);


        int padding_left = array.getDimensionPixelSize(R.styleable.NavigationBarsView_itemPadding_left, defaultPadding);
        int padding_right = array.getDimensionPixelSize(R.styleable.NavigationBarsView_itemPadding_right, defaultPadding);
        int padding_top = array.getDimensionPixelSize(R.styleable.NavigationBarsView_itemPadding_top, defaultPadding);
        int padding_bottom = array.getDimensionPixelSize(R.styleable.NavigationBarsView_itemPadding_bottom, defaultPadding);
        array.recycle();

        titleView.setText(title);
        titleView.setTextColor(textColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleView.setPadding(padding_left, padding_top, padding_right, padding_bottom);

        // false keeps the layout's typeface rather than forcing normal.
        if (isBold) {
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

    }

    public NavigationBarsView(Context context) {
        super(context);
        initView();
    }

    /**
     * Set only by the attribute constructor; it stays 0 otherwise.
     */
    private int defaultPadding;

    public void initView() {
        // inflate with this as root returns the root, so rootView is this view itself.
        rootView = (LinearLayout) inflate(getContext(), R.layout.custom_navigation_bars, this);
        titleView = (TextView) findViewById(R.id.tv_navigation_bars_title);
    }

    /**
     * 设置布局内控件距离
     */
    public void setItemPadding(int left, int right, int top, int bottom) {
        // Arguments arrive as left, right, top, bottom and are reordered into the platform's left,
        // top, right, bottom.
        titleView.setPadding(left, top, right, bottom);
    }

    public void setTextColor(int color) {
        // Takes a color resource id, not a packed color value.
        titleView.setTextColor(getResources().getColor(color));
    }

    public void setTextSize(float size) {
        // Size is in dp here, while the XML attribute is read as a pixel dimension.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTtile(int title) {
        // Takes a string resource id.
        titleView.setText(title);
    }
}
