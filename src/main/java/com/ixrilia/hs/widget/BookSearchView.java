/*
 * Builds a clickable search bar in code that takes no input: a horizontal row holding the
 * platform's small search icon and a single-line hint TextView that fills the remaining width.
 * Every size is given in dp and converted with the display density once, in the constructor. After
 * construction, only the hint text can be changed.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A search box look-alike: magnifier icon and hint text on a rounded grey bar. It does not take
 * input itself; the host listens for clicks and opens the search screen.
 */
public class BookSearchView extends LinearLayout {

    private final TextView hintView;

    public BookSearchView(Context context) {
        this(context, null);
    }

    public BookSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        // Pixel sizes are truncated, not rounded: 12dp at density 2.75 gives 33 px.
        int pad = (int) (12 * density);
        setPadding(pad, (int) (7 * density), pad, (int) (7 * density));
        // A background set in XML wins, and the grey rounded bar is only the default.
        if (getBackground() == null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xFFF2F2F2);
            background.setCornerRadius(18 * density);
            setBackground(background);
        }
        ImageView icon = new ImageView(context);
        // Uses the platform's built-in search drawable, so no app resource is needed for the icon.
        icon.setImageResource(android.R.drawable.ic_menu_search);
        int iconSize = (int) (16 * density);
        addView(icon, new LayoutParams(iconSize, iconSize));
        hintView = new TextView(context);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        hintView.setTextColor(0xFF999999);
        hintView.setSingleLine();
        // Zero width with weight 1 lets the hint take whatever width the icon and its margin
        // leave.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        params.leftMargin = (int) (6 * density);
        addView(hintView, params);
    }

    public void setHintText(String hint) {
        hintView.setText(hint);
    }

    public CharSequence getHintText() {
        return hintView.getText();
    }
}
