/*
 * Shows an empty-state message inside an inflated layout and lets the caller set its text, its
 * text color and the visibility of the content block.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import com.ixrilia.hs.R;

public class EmptyDataView extends LinearLayout {

    private TextView emptyMsgView;
    private LinearLayout emptyContentLayout;

    public EmptyDataView(Context context) {
        super(context);
        initView();
    }

    public EmptyDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Both constructors call this; it inflates the layout and keeps the message view and content
     * block for the setters.
     */
    public void initView() {
        inflate(getContext(), R.layout.common_empty_layout, this);
        emptyMsgView = (TextView) findViewById(R.id.tv_empty_msg);
        emptyContentLayout = (LinearLayout) findViewById(R.id.empty_content_layout);
    }

    public void setContentVisibility(int visibility) {
        emptyContentLayout.setVisibility(visibility);
    }

    /**
     * Takes a color resource id, not a color value, and resolves it through the view's resources.
     */
    public void setEmptyMsgColor(@ColorRes int color){
        emptyMsgView.setTextColor(getResources().getColor(color));
    }


    /**
     * The int goes to TextView.setText(int), so it must be a string resource id.
     */
    public void setEmptyMsgTv(int msg) {
        emptyMsgView.setText(msg);
    }

    public void setEmptyText(String emptyTxt) {
        emptyMsgView.setText(emptyTxt);
    }

}
