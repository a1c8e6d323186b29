/*
 * Screen for the after-sale refund and return list: it sets the title and puts a
 * MyOrderListFragment into the shared fragment layout.
 */
package com.ixrilia.hs.ui.order.buyer.refund.list;

import androidx.fragment.app.FragmentTransaction;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.order.buyer.me.MyOrderListFragment;

/**
 * 售后退货退款列表
 */
public class OrderRefundListActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.common_title_add_fragment;
    }

    @Override
    public void initView() {
        setTitle(R.string.refund_after_sale);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so only this fragment occupies R.id.container even if initView
        // runs again on the same manager.
        transaction.replace(R.id.container, MyOrderListFragment.newInstance(5, true));
        transaction.commit();
    }
}
