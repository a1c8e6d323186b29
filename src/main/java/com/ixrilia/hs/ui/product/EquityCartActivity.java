/*
 * Shows a cart screen with a dark title bar and a close button, and displays a price passed in by
 * whoever starts it. initView reads three extras from the launching Intent: a flag, a parcelable
 * store list and an integer price. Only the price reaches the screen. clickView closes the screen
 * when the close button is tapped.
 */
package com.ixrilia.hs.ui.product;

import android.view.View;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.cart.model.ShoppingCartStoreModel;

import java.util.ArrayList;

/**
 * 权益购物车窗口
 */
public class EquityCartActivity extends BaseActivity{

    private View iv_button;
    private TextView tv_price;

    private boolean showEditCountLayout;
    private ArrayList<ShoppingCartStoreModel> products_list;
    private int price;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_equity_cart;
    }

    @Override
    public void clickView(View v) {
        // The base class handles the click first; only then is the close button checked here.
        super.clickView(v);

        switch (v.getId()) {
            case R.id.iv_button://关闭购物车
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        setTitle(R.string.equity_cart);
        setTitleTextColor(getResources().getColor(R.color.white));
        setTitleBottomLineColor(getResources().getColor(R.color.color_373637));
        setTitleBarBackgroundColor(getResources().getColor(R.color.color_373637));
        tv_price = (TextView) findViewById(R.id.tv_price);
        iv_button = findViewById(R.id.iv_button);
        iv_button.setOnClickListener(this);

        // A missing extra falls back to the default given here, so a launch without "price" shows
        // 0 in the formatted text.
        showEditCountLayout = getIntent().getBooleanExtra("show_edit_count_layout", false);
        products_list = getIntent().getParcelableArrayListExtra("product_list");
        price = getIntent().getIntExtra("price", 0);
        tv_price.setText(getString(R.string.dollars_space_format, price));
    }

    @Override
    public void setStatusBarStyle(int color, int barColor, int statusBarColor, int transparency) {
        // Ignores the bar colour and transparency passed in and always uses color_373637 with 1,
        // so the status bar matches the title bar set in initView.
        super.setStatusBarStyle(color, R.color.color_373637, statusBarColor, 1);
    }

}
