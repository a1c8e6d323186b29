/*
 * Shows one page of a coupon picker: either the usable or the unusable coupons from a
 * CouponListModel handed over in the arguments. newInstance packs the page index, the chosen
 * coupon id and the data, and initSubViews reads them back to build a UseCouponAdapter over the
 * matching list and toggle the empty text. Taps on the usable page pass the row's coupon to the
 * adapter's selection, and taps on the unusable page are ignored.
 */
package com.ixrilia.hs.ui.coupon;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.ui.cart.model.CouponListModel;

import java.util.List;

public class CouponPickerFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Page index from the arguments: 0 picks the usable list and any other value the unusable one,
     * while onItemClick ignores taps only when it is exactly 1.
     */
    private int type;
    private ListView mListView;
    private UseCouponAdapter adapter;
    private TextView emptyTextView;

    @Override
    public int getLayoutId() {
        return R.layout.common_list_view;
    }

    @Override
    public void initSubViews(View rootView) {
        emptyTextView = (TextView) rootView.findViewById(R.id.tv_empty);
        mListView = (ListView) rootView.findViewById(R.id.list_view);
        mListView.setOnItemClickListener(this);

        Bundle argument = getArguments();
        if (argument != null) {
            type = argument.getInt("current_pager");
            String couponId = argument.getString("id");
            CouponListModel data = argument.getParcelable("data");
            if (type == 0) {
                // The 0 or 1 passed here mirrors type, and couponId is the id given to
                // newInstance.
                adapter = new UseCouponAdapter(getActivity(), data.getUseCoupon(), R.layout.item_coupon_checkbox, 0,couponId);
                updateEmptyView(data.getUseCoupon());
            } else {
                adapter = new UseCouponAdapter(getActivity(), data.getUseNoCoupon(), R.layout.item_coupon_checkbox, 1,couponId);
                updateEmptyView(data.getUseNoCoupon());
            }
            mListView.setAdapter(adapter);
        }
    }

    /**
     * 更新空View
     **/
    public void updateEmptyView(List<CouponListModel.UseCouponBean> dataList) {
        // A null list and an empty list both hide the list view and show the empty text.
        if (dataList != null && dataList.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
        }
    }

    public static CouponPickerFragment newInstance(CouponListModel data, int currentPager,String couponId) {

        Bundle args = new Bundle();
        args.putInt("current_pager", currentPager);
        args.putString("id",couponId);
        args.putParcelable("data", data);
        CouponPickerFragment fragment = new CouponPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (type == 1) {//不可用
            return;
        }
        // A tap on an unchecked row is ignored while the adapter reports a checked coupon; a tap
        // on the checked row still reaches selectCoupon.
        if (!adapter.isPositionChecked(position) && adapter.isChecked()) {
            return;
        }
        CouponListModel.UseCouponBean couponBean = adapter.getItem(position);
        // The row's coupon id and price are passed along with its position.
        adapter.selectCoupon(position, couponBean.getId(), couponBean.getCoupon_price());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("jiao", "couponPickerFragment onDestroy");
        // adapter is null when the fragment had no arguments.
        if (adapter != null) {
            adapter.release();
        }
    }
}
