/*
 * Screen that shows the inventory list by placing an InventoryFragment, created with its back
 * button enabled, into the shared container layout when the view is initialised.
 */
package com.ixrilia.hs.ui.inventory;

import androidx.fragment.app.FragmentTransaction;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;

/**
 * 	存货展示Activity
 */

public class InventoryActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.common_fragment_container;
    }

    @Override
    public void initView() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, InventoryFragment.newInstance(true));
        transaction.commit();
    }
}
