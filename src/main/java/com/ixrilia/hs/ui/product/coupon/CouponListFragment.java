/*
 * Shows a coupon list passed in through the fragment arguments, using CouponAdapter with the
 * checkbox row layout. newInstance stores the list under "data" and a return flag under "type".
 * onViewCreated reads them back, shows an empty message when there are no coupons, and for the
 * return flag swaps the empty text and puts the adapter into active mode. The lifecycle overrides
 * call the superclass and then forward visibility changes to the Sensors Data fragment tracker.
 */
package com.ixrilia.hs.ui.product.coupon;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.coupon.mycoupon.CouponInInfoVo;
import com.ixrilia.hs.util.DensityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券展示
 */

public class CouponListFragment extends Fragment {

    private ListView listView;
    private TextView emptyView;

    public static CouponListFragment newInstance(List<CouponInInfoVo> data, boolean isReturn) {
        Bundle args = new Bundle();
        // The cast means the caller has to pass an ArrayList of Parcelable items; any other List
        // type throws ClassCastException here.
        args.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) data);
        args.putBoolean("type", isReturn);
        CouponListFragment fragment = new CouponListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.common_list_view, container, false);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.list_view);
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        Bundle bundle = getArguments();
        // Without arguments nothing is bound, and the list is left with no adapter.
        if (bundle != null) {
            List<CouponInInfoVo> couponInInfoVos = bundle.getParcelableArrayList("data");
            boolean isReturn = bundle.getBoolean("type");
            CouponAdapter adapter = new CouponAdapter(getContext(), couponInInfoVos,
                    R.layout.item_coupon_checkbox, Glide.with(this));
            // A null list is shown the same way as an empty one.
            if (couponInInfoVos != null && couponInInfoVos.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            // The general empty text is set first and then replaced when the return flag is set,
            // so the final text depends only on that flag.
            emptyView.setText(R.string.empty_coupon_get);
            emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_empty_zero, 0, 0);
            emptyView.setCompoundDrawablePadding(DensityUtil.dp2px(30));
            if (isReturn) {
                emptyView.setText(R.string.no_empty_return);
                // Active mode is set before the adapter is attached, so the first bind already
                // uses the active-mode labels and click behaviour.
                adapter.setActiveMode();
            }
            listView.setAdapter(adapter);
        }
        // The tracking call runs whether or not arguments were present.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);

    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
