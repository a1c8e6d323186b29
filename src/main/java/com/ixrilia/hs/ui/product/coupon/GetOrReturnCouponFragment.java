/*
 * Shows a list of coupons handed in through the fragment arguments, either as coupons to collect
 * or, when the boolean flag is true, as coupons to return. newInstance packs the list and flag
 * into the arguments bundle, and onViewCreated reads them back, builds a CouponAdapter over the
 * list, toggles the empty-state label and, in the return case, swaps the empty message and puts
 * the adapter into active mode.
 */
package com.ixrilia.hs.ui.product.coupon;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.coupon.mycoupon.CouponInInfoVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取或者退还优惠券
 */
public class GetOrReturnCouponFragment extends Fragment {

    private ListView mListView;
    private TextView mEmptyTv;

    /**
     * The cast requires data to be an ArrayList or null; a true flag selects return mode and false
     * selects collect mode.
     */
    public static GetOrReturnCouponFragment newInstance(List<CouponInInfoVo> data, boolean type) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", (ArrayList) data);
        args.putBoolean("type", type);
        GetOrReturnCouponFragment fragment = new GetOrReturnCouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_list_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ListView) view.findViewById(R.id.list_view);
        mEmptyTv = (TextView) view.findViewById(R.id.tv_empty);
        Bundle bundle = getArguments();
        if (bundle != null) {
            List<CouponInInfoVo> mDatas = bundle.getParcelableArrayList("data");
            boolean type = bundle.getBoolean("type");
            // The adapter is built even for a null or empty list, so the ListView gets an adapter
            // whenever arguments are present.
            CouponAdapter mAdapter = new CouponAdapter(getContext(), mDatas, R.layout.item_coupon_checkbox, Glide.with(this));
            if (mDatas == null || mDatas.size() == 0) {
                // 显示空的
                mEmptyTv.setVisibility(View.VISIBLE);
            } else {
                mEmptyTv.setVisibility(View.GONE);
            }
            // Text and icon are set whatever the visibility, so the label is ready if it is shown;
            // the return branch below overrides this text.
            mEmptyTv.setText(R.string.empty_coupon_get);
            mEmptyTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_coupon_empty, 0, 0);
            mEmptyTv.setCompoundDrawablePadding(ScreenUtil.dip2px(30));
            if (type) {
                // 显示退回的
                mEmptyTv.setText(R.string.no_empty_return);
                mAdapter.setActiveMode();
            }

            mListView.setAdapter(mAdapter);
        }
    }
}
