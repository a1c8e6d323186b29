/*
 * A vertical header with a title and a subtitle inflated from a layout, where the title uses a
 * font loaded from assets. The attribute-set constructor reads both strings from XML and builds
 * the views. The one-argument constructor builds nothing, so initViews must be called before
 * either text setter.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.ixrilia.hs.R;
import com.ixrilia.hs.util.FontHelper;

public class TitleHeaderView extends LinearLayout  {

    private TextView titleView;
    private TextView subtitleView;

    public TitleHeaderView(Context context) {
        super(context);
    }

    /**
     * Each call inflates the layout into this view again and rebinds the fields to the first
     * matching views.
     */
    public void initViews( String title, String subtitle) {
        LayoutInflater.from(getContext()).inflate(R.layout.include_title_header, this);
        setOrientation(LinearLayout.VERTICAL);

        titleView = (TextView) findViewById(R.id.tv_header_title);
        subtitleView = (TextView) findViewById(R.id.tv_header_subtitle);
        titleView.setText(title);
        subtitleView.setText(subtitle);

        Typeface typeface = FontHelper.loadTypeface(getContext(), "fonts/SourceHanSansCN-Heavy.otf");
        titleView.setTypeface(typeface);
    }

    /**
     * Skips a zero id, or a view that has not been built yet.
     */
    public void setTitleText(@StringRes int titleStringRes, @StringRes int subtitleStringRes) {
        if (titleView != null && titleStringRes != 0) {
            titleView.setText(getResources().getString(titleStringRes));
        }
        if (subtitleView != null && subtitleStringRes != 0) {
            subtitleView.setText(getResources().getString(subtitleStringRes));
        }
    }

    /**
     * Requires initViews to have run first; until then both fields are null.
     */
    public void setTitleText(String title, String subTitle) {
        titleView.setText(title);
        subtitleView.setText(subTitle);
    }

    public TitleHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TitleHeaderView);
        // A missing attribute gives a null string, which the view shows as empty.
        String title = attributes.getString(R.styleable.TitleHeaderView_thv_title);
        String subtitle = attributes.getString(R.styleable.TitleHeaderView_thv_subtitle);
        attributes.recycle();
        initViews( title, subtitle);
    }

}
