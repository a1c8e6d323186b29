/*
 * Shows one of two coupon lists from a ProductCouponVo handed in through the fragment arguments.
 * newInstance stores the vo under "data" and the tab position under "type". initSubViews reads
 * both back and builds a StoreCouponAdapter over the chosen list with a Glide request manager tied
 * to this fragment. It then switches between the list and the empty-text view depending on whether
 * that list has items.
 */
package com.ixrilia.hs.ui.coupon.store;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.ui.coupon.mycoupon.CouponInInfoVo;
import com.ixrilia.hs.ui.product.coupon.ProductCouponVo;

import java.util.List;

public class StoreCouponFragment extends BaseFragment {
    private ListView mListView;
    private TextView mEmptyTv;

    private StoreCouponAdapter couponAdapter;

    /**
     * Data goes through the arguments bundle rather than fields, so Android can restore it when it
     * recreates the fragment.
     */
    public static StoreCouponFragment newInstance(ProductCouponVo vo,int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", vo);
        bundle.putInt("type", position);
        StoreCouponFragment fragment = new StoreCouponFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initSubViews(View view) {
        mEmptyTv = (TextView) view.findViewById(R.id.tv_empty);
        mListView = (ListView) view.findViewById(R.id.list_view);
        // Without arguments, no adapter is created and neither view's visibility is changed.
        Bundle bundle = getArguments();
        if (bundle != null) {
            ProductCouponVo vo = bundle.getParcelable("data");
            int type = bundle.getInt("type");
            // Type 0 shows getCoupon and every other value shows getReturncoupon; for example,
            // newInstance(vo, 1) lists the return coupons.
            if (type == 0) {
                couponAdapter = new StoreCouponAdapter(getActivity(), vo.getCoupon(), R.layout.item_coupon_checkbox, type, com.bumptech.glide.Glide.with(this));
                updateEmptyView(vo.getCoupon());
            } else {
                couponAdapter = new StoreCouponAdapter(getActivity(), vo.getReturncoupon(), R.layout.item_coupon_checkbox, type, com.bumptech.glide.Glide.with(this));
                updateEmptyView(vo.getReturncoupon());
            }
           mListView.setAdapter(couponAdapter);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_list_view;
    }

    /**
     * The list is shown only for a non-null list with at least one item, so null and empty both
     * show the empty text. It relies on initSubViews having found both views first.
     */
    public void updateEmptyView(List<CouponInInfoVo> list){
        if(list!=null&&list.size()>0){
            mListView.setVisibility(View.VISIBLE);
            mEmptyTv.setVisibility(View.GONE);
        }else{
            mListView.setVisibility(View.GONE);
            mEmptyTv.setVisibility(View.VISIBLE);
        }
    }
}
