/*
 * Reads a seller id and reacts to four sort tabs. initView takes the id that newInstance stored
 * under "id" and selects sort 1. clickView maps tv_composite, tv_sales, tv_new_product and
 * tv_product_price to switchSort with 1, 2, 3 and 4.
 */
package com.ixrilia.hs.ui.seller.personal.news.fragment;

import android.os.Bundle;
import android.view.View;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;

/**
 * 所有商品页
 */

public class AllProductFragment extends BaseFragment {

    private boolean loadOnStart = true;

    private long sellerId;

    private int lastPosition;

    public AllProductFragment() {
        // Required empty public constructor
    }

    /**
     * The parameter is named orderId, but it is stored under the same "id" key that initView reads
     * into sellerId.
     */
    public static AllProductFragment newInstance(long orderId) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", orderId);
        AllProductFragment fragment = new AllProductFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_channel_tab_layout;
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            sellerId = bundle.getLong("id");
            //加载商品列表
            switchSort(1);
        }
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        // super.clickView runs first; ids other than the four tabs reach default and do nothing.
        switch (v.getId()) {
            case R.id.tv_composite:
                switchSort(1);
                break;
            case R.id.tv_sales:
                switchSort(2);
                break;
            case R.id.tv_new_product:
                switchSort(3);
                break;
            case R.id.tv_product_price:
                switchSort(4);
                break;
            default:
                break;
        }
    }


    public void switchSort(int index) {

    }
}
