/*
 * Binds each product of the seller's grid into the row layout the caller passes as resId. The
 * cover image is loaded only when its URL is not empty, and the title and price strings are set as
 * they come.
 */
package com.ixrilia.hs.ui.seller.product.SellerPersonal;

import android.content.Context;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;

import java.util.List;

/**
 * The seller profile page's product grid: cover, title and price of each product.
 */
public class SellerProductAdapter extends BaseListAdapter<SellerPersonalProductInfoVo.UserItemsBean> {

    public SellerProductAdapter(Context context, List<SellerPersonalProductInfoVo.UserItemsBean> items, int resId) {
        super(context, items, resId);
    }

    @Override
    public void convert(ViewHelper helper, SellerPersonalProductInfoVo.UserItemsBean item, int position) {
        // The row layout must contain iv_cover, tv_title and tv_price.
        helper.loadUrlIfNotEmpty(context, R.id.iv_cover, item.getCover());
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_price, item.getPrice());
    }
}
