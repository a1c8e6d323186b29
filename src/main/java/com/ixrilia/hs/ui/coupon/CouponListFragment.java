/*
 * Shows one tab of coupons from a CouponListModel. newInstance packs the model, a pager index and
 * the checked coupon id into the fragment's arguments, and initViews reads them back. Pager 0
 * builds a UseCouponAdapter in mode 0 over getUseCoupon(); any other pager builds one in mode 1
 * over getUseNoCoupon(), so the pager decides how the adapter draws each row. showListOrEmpty
 * shows either the list or the empty text for whichever list was chosen, and row clicks here are
 * only reported to analytics.
 */
package com.ixrilia.hs.ui.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.ui.cart.model.CouponListModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CouponListFragment extends BaseFragment2 implements AdapterView.OnItemClickListener {
    private ListView listView;
    private TextView tv_empty;
    private UseCouponAdapter adapter;
    /**
     * Pager index read from the arguments. 0 means the usable list with adapter mode 0; any other
     * value means the unusable list with mode 1.
     */
    private int currentPager;

    /**
     * The arguments are the only path the data takes to initViews, so Android can re-create the
     * fragment with the same values. initViews calls the model's getters with no null check, so
     * callers must pass a non-null model.
     */
    public static CouponListFragment newInstance(CouponListModel couponListModel, int pager,String checkId) {
        Bundle bundle = new Bundle();
        bundle.putInt("current_pager", pager);
        bundle.putString("id",checkId);
        bundle.putParcelable("data", couponListModel);
        CouponListFragment fragment = new CouponListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_list_view;
    }

    @Override
    public void initViews(View rootView) {
        tv_empty = (TextView) rootView.findViewById(R.id.tv_empty);
        listView = (ListView) rootView.findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        // With no arguments, no adapter is set and neither view's visibility is changed.
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentPager = bundle.getInt("current_pager");
            String checkId=bundle.getString("id");
            CouponListModel couponListModel = bundle.getParcelable("data");
            // Example: newInstance(model, 1, id) skips this branch and builds a mode 1 adapter
            // over model.getUseNoCoupon().
            if (currentPager == 0) {
                adapter = new UseCouponAdapter(getActivity(), couponListModel.getUseCoupon(), R.layout.item_coupon_checkbox, 0,checkId);
                showListOrEmpty(couponListModel.getUseCoupon());
            } else {
                adapter = new UseCouponAdapter(getActivity(), couponListModel.getUseNoCoupon(), R.layout.item_coupon_checkbox, 1,checkId);
                showListOrEmpty(couponListModel.getUseNoCoupon());
            }
            listView.setAdapter(adapter);
        }

    }

    /**
     * A null or zero-size list shows only the empty text. One or more items show only the list.
     */
    public void showListOrEmpty(List<CouponListModel.UseCouponBean> list) {
        if (list != null && list.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both pagers only report the tap to the analytics helper. The buttons inside each row get
     * their own listeners in UseCouponAdapter.
     */
    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (currentPager == 1) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }


}
