/*
 * Hosts the cart fragment built with newInstance(true) in the container view and forces a fixed
 * status bar color.
 */
package com.ixrilia.hs.ui.cart;

import androidx.fragment.app.FragmentTransaction;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;

public class ShoppingCartActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    public void initView() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, CartTabFragment.newInstance(true));
        // Allowing state loss avoids an exception if this runs after state was saved, at the cost
        // of the transaction not being restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void setStatusBarStyle(int type, int alpha, int viewAlpha, int color) {
        // Replaces the passed alpha with a color resource id and keeps the other arguments.
        super.setStatusBarStyle(type, R.color.color_efefef, viewAlpha, color);
    }
}
