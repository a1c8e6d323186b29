/*
 * Shows the sellers returned for one item as a list. initView reads the "item_id" extra, asks a
 * SellerCouponPresenter to load them and attaches a SellerCouponAdapter to the ListView. The
 * presenter later calls showProducts, which refills the shared products list and hands it to the
 * adapter.
 */
package com.ixrilia.hs.ui.coupon.sellercoupon;

import android.widget.ListView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.homepager.model.UserFollowProductVo;
import com.ixrilia.hs.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SellerCouponActivity extends BaseActivity implements SellerCouponContract.SellerCouponView {

    /**
     * This is the same list instance given to the adapter's constructor, and showProducts changes
     * it in place rather than replacing it.
     */
    private List<UserFollowProductVo> products = new ArrayList<>();
    private SellerCouponAdapter adapter;

    @Override
    public void showProducts(List<UserFollowProductVo> list) {
        // Clearing first means a second response replaces the rows instead of appending to them.
        products.clear();
        products.addAll(list);
        LogUtil.log("wwewewewe" + products.size());
        adapter.setItems(products);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_seller_coupon;
    }

    @Override
    public void initView() {
        setTitle(R.string.sold_seller);
        String itemId = getIntent().getStringExtra("item_id");
        new SellerCouponPresenter(this).loadCoupons(itemId);
        adapter = new SellerCouponAdapter(this, products, R.layout.item_user_follow_product_channel);
        ListView listView = (ListView) findViewById(R.id.recycler_seller_coupon);
        listView.setAdapter(adapter);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void showErrorMessage(int status, int code, String message) {

    }
}
