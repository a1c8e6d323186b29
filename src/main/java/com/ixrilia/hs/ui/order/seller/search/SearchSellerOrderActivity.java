/*
 * Search screen for seller orders. It hosts one order-list fragment and forwards each keyword to
 * it. initView sets up the search widget and the cancel button, then commits the fragment into the
 * container. onSearch calls the fragment's search, an empty search shows a toast, and cancel
 * closes the screen.
 */
package com.ixrilia.hs.ui.order.seller.search;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.order.seller.list.SellerOrderListFragment;
import com.ixrilia.hs.ui.search.searchv4.SearchListener;
import com.ixrilia.hs.widget.SearchWidget;

public class SearchSellerOrderActivity extends BaseActivity implements SearchListener {

    private SearchWidget searchWidget;

    /**
     * Used once in initView; a FragmentTransaction can be committed only once, so it cannot be
     * reused for later changes.
     */
    private FragmentTransaction fragmentManagerTransaction;
    /**
     * Kept in a field so onSearch can pass keywords straight to the fragment added in initView.
     */
    private SellerOrderListFragment orderFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search_seller_order;
    }

    @Override
    public void initView() {
        searchWidget = (SearchWidget) findViewById(R.id.sw_homepage_history);
        searchWidget.setHint(getString(R.string.search_order_hint));
        TextView tvCancel = (TextView) findViewById(R.id.tv_home_search_cancel);
        searchWidget.setSearchListener(this);
        // Cancel clicks are handled in the onClick override below.
        tvCancel.setOnClickListener(this);
        fragmentManagerTransaction = getSupportFragmentManager().beginTransaction();
        orderFragment = SellerOrderListFragment.newInstance(6, false);
        fragmentManagerTransaction.replace(R.id.container, orderFragment);
        fragmentManagerTransaction.commit();
    }

    @Override
    public void onSearch(String keyword) {
        orderFragment.search(keyword);
    }

    @Override
    public void onEmptySearch() {
        ToastUtil.showText(getString(R.string.search_input_content_empty));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_home_search_cancel:
                finish();
                // finish only schedules the close, so the widget is still there to hide the
                // keyboard.
                searchWidget.hideKeyboard();
                break;

        }
    }
}
