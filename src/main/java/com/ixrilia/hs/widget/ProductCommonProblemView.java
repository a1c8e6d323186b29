/*
 * Builds a vertical pair of text views in code, a 15sp bold title over a 13sp grey answer. Both
 * are filled in together through setCommonProblemTitleAndContent.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One question of the product FAQ: a bold title over its answer.
 */
public class ProductCommonProblemView extends LinearLayout {

    private final TextView titleView;
    private final TextView contentView;

    public ProductCommonProblemView(Context context) {
        this(context, null);
    }

    public ProductCommonProblemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Pixel sizes below are dp values times density; at density 3, the 15dp padding is 45px.
        // Bottom padding is 0, so the gap between stacked items comes only from the next item's
        // top padding.
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (15 * density);
        setPadding(pad, pad, pad, 0);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(0xFF151515);
        // Fake bold thickens the strokes of the current typeface instead of switching to a bold
        // font.
        titleView.getPaint().setFakeBoldText(true);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        contentView.setTextColor(0xFF666666);
        // Adds 4dp of extra space between lines while keeping the line height multiplier at 1.
        contentView.setLineSpacing(4 * density, 1f);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) (8 * density);
        addView(contentView, params);
    }

    public void setCommonProblemTitleAndContent(String title, String content) {
        titleView.setText(title);
        contentView.setText(content);
    }
}
