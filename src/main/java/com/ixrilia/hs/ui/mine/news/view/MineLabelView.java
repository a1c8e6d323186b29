/*
 * A reusable row view that inflates a layout holding a title, a count and an arrow image, and
 * exposes setters that write into those three children. The constructor looks the children up
 * once, and every setter works on those stored references. Resource ids of 0 or below passed to
 * the colour and title setters are stored but not applied.
 */
package com.ixrilia.hs.ui.mine.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;

public class MineLabelView extends LinearLayout {
    private TextView titleView;
    private TextView countView;
    private ImageView arrowView;
    private int unusedValue;
    private int countTextColor;
    private int titleResId;
    private int drawableResId;

    /**
     * The layout is inflated straight into this view, so the children are found with this view's
     * own findViewById before any setter can use them.
     */
    public MineLabelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.mine_label_view, this);
        titleView = (TextView) findViewById(R.id.tv_title);
        countView = (TextView) findViewById(R.id.tv_count);
        arrowView = (ImageView) findViewById(R.id.iv_arrow);
    }

    /**
     * Expects a colour resource id rather than a packed colour value, because it is resolved
     * through getResources().getColor before it is applied as the arrow's tint.
     */
    public void setArrowColor(int color) {
        if (arrowView != null) {
            arrowView.setColorFilter(getResources().getColor(color));
        }
    }

    public void setArrowVisibility(int visibility) {
        if (arrowView != null) {
            arrowView.setVisibility(visibility);
        }
    }

    /**
     * The number is formatted through the category_number_format string resource rather than shown
     * as a bare integer.
     */
    public void setCount(int count) {
        if (countView != null) {
            countView.setText(getResources().getString(R.string.category_number_format, count));
        }
    }

    public void setCountTextColor(int color) {
        this.countTextColor = color;
        if (color > 0 && titleView != null) {
            countView.setTextColor(getResources().getColor(color));
        }
    }

    /**
     * Either id may be 0 to keep the current text or icon; when given, the icon is drawn on the
     * left of the title text at its own size.
     */
    public void setTitleDrawable(int textResource, int iconResource) {
        this.titleResId = textResource;
        this.drawableResId = iconResource;
        if (titleView != null) {
            if (textResource > 0) {
                titleView.setText(textResource);
            }
            if (iconResource > 0) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(iconResource, 0, 0, 0);
            }
        }
    }
}
