/*
 * Shows one of the two coupon lists carried by a ProductCouponVo in a ListView, with an empty-text
 * view shown in place of the list when that list is null or empty. newInstance stores the value
 * object and a type in the arguments. initViews reads them back and picks getCoupon() for type 0
 * and getReturncoupon() for any other type. It then hands that list to a StoreCouponAdapter
 * together with a Glide request manager bound to this fragment.
 */
package com.ixrilia.hs.ui.coupon.store;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.ui.coupon.mycoupon.CouponInInfoVo;
import com.ixrilia.hs.ui.product.coupon.ProductCouponVo;

import java.util.List;

public class ProductCouponFragment extends BaseFragment2 {

    private ListView listView;
    private TextView emptyTextView;
    private StoreCouponAdapter couponAdapter;

    /**
     * The keys "data" and "type" must match the ones read in initViews. ProductCouponPagerAdapter
     * passes the page position as the type, so any position above 0 selects the return-coupon
     * list.
     */
    public static ProductCouponFragment newInstance(ProductCouponVo shopCouponBean, int type) {
        Bundle args = new Bundle();
        args.putParcelable("data", shopCouponBean);
        args.putInt("type", type);
        ProductCouponFragment fragment = new ProductCouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(View view) {
        emptyTextView = (TextView) view.findViewById(R.id.tv_empty);
        listView = (ListView) view.findViewById(R.id.list_view);
        Bundle args = getArguments();
        // Without arguments, neither an adapter nor an empty state is set, so both views keep
        // their layout defaults.
        if (args != null) {
            ProductCouponVo info = args.getParcelable("data");
            int type = args.getInt("type");
            if (type == 0) {
                couponAdapter = new StoreCouponAdapter(getActivity(), info.getCoupon(), R.layout.item_coupon_checkbox, type, com.bumptech.glide.Glide.with(this));
                updateEmptyState(info.getCoupon());
            } else {
                couponAdapter = new StoreCouponAdapter(getActivity(), info.getReturncoupon(), R.layout.item_coupon_checkbox, type, com.bumptech.glide.Glide.with(this));
                updateEmptyState(info.getReturncoupon());
            }
            listView.setAdapter(couponAdapter);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_list_view;
    }

    /**
     * Example: a list of 3 coupons shows the list and hides the empty text. A null list or a list
     * of 0 items does the reverse.
     */
    public void updateEmptyState(List<CouponInInfoVo> couponInfoBeans) {
        if (couponInfoBeans != null && couponInfoBeans.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
        }
    }
}
