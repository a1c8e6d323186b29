package com.ixrilia.hs.ui.mine.buyer;

import androidx.fragment.app.FragmentTransaction;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.mine.new_mine.BuyerFragment;

/**
 * The buyer center (orders, collections, footprints) as a screen of its own, hosting BuyerFragment.
 */
public class BuyerActivity extends BaseActivity {

    @Override
    public void initView() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, new BuyerFragment());
        ft.commit();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.common_fragment_container;
    }
}
