/*
 * Header for the shopping cart list that inflates its own layout and shows or hides the empty-cart
 * block inside it.
 */
package com.ixrilia.hs.ui.cart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;

public class EmptyHeaderView extends LinearLayout {

    private LinearLayout container;
    private LinearLayout emptyLayout;

    public EmptyHeaderView(Context context) {
        super(context);
        initLayout(context);
    }

    public void initLayout(Context context) {
        EmptyHeaderView.inflate(context,
                R.layout.header_view_shop_cart, this);
        // Uses AbsListView layout params because the header is meant to sit in a list view: full
        // width, with its height set by the content.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE. It changes only the inner empty
     * block, not the header itself.
     */
    public void setVisible(int visible) {
        emptyLayout.setVisibility(visible);
    }

    public EmptyHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

}
