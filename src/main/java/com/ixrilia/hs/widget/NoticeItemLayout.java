/*
 * One row of the notice screen: an icon and type label from XML attributes, plus a tip badge.
 * Attributes are read and the TypedArray recycled before the layout is inflated. The two setters
 * then show or hide the badge, either as a plain dot or with a count.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.util.DensityUtil;

/**
 * Description: 消息首页样式
 */

public class NoticeItemLayout extends LinearLayout {

    private ImageView icon;
    private TextView typeView;
    private TextView tipView;

    public NoticeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NoticeItemLayout);
        Drawable iconDrawable = array.getDrawable(R.styleable.NoticeItemLayout_item_image);
        String type = array.getString(R.styleable.NoticeItemLayout_item_type);
        array.recycle();

        LinearLayout.inflate(getContext(), R.layout.notice_item_layout, this);
        icon = (ImageView) findViewById(R.id.icon);
        typeView = (TextView) findViewById(R.id.tv_item_type);
        tipView = (TextView) findViewById(R.id.tv_comment_tip);


        icon.setImageDrawable(iconDrawable);
        typeView.setText(type);
    }

    public void setTipVisible(boolean isVisible) {


        if (isVisible) {
            tipView.setVisibility(VISIBLE);
            int size = DensityUtil.dpToPx(7f);
            // The cast needs tipView's parent in the layout to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LayoutParams) tipView.getLayoutParams();
            // Width and height are both 7dp, which makes the badge a small square dot.
            layoutParams.width = size;
            layoutParams.height = size;
            tipView.setLayoutParams(layoutParams);
        } else {
            tipView.setVisibility(GONE);
        }
    }

    public void setTipNumber(int number) {

        // Zero or negative counts hide the badge; the size set by setTipVisible(true) is not reset
        // here.
        if (number > 0) {
            // Counts of 100 or more show "99+", and 1 to 99 show the number, so 42 gives "42".
            if (number >= 100) {
                tipView.setText("99+");
            } else {
                tipView.setText(String.valueOf(number));
            }
            tipView.setVisibility(VISIBLE);
        } else {
            tipView.setVisibility(GONE);
        }

    }
}
