/*
 * Bottom dialog listing coupons in one of two modes chosen by its arguments. With a positive id it
 * fetches the product's coupons from ShopApi and fills the adapter on success. Otherwise it shows
 * the list it was given; with isReturnCoupon set, it also changes the title and empty text and
 * lets the adapter report coupon use, which closes the dialog. initViews reads the arguments once,
 * and the empty label tracks whether the shown list has items.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseBottomDialog;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.coupon.mycoupon.CouponInInfoVo;
import com.ixrilia.hs.ui.product.coupon.ProductCouponVo;
import com.ixrilia.hs.ui.product.coupon.CouponAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

public class GetCouponDialog extends BaseBottomDialog implements View.OnClickListener, CouponAdapter.OnCouponUseListener {
    private CouponAdapter adapter;
    private CustomTextView completeButton;
    private View parentView;
    private TextView emptyView;

    /**
     * Sets only the id, so isReturnCoupon is false and data is null, and initViews takes the
     * network path when the id is positive.
     */
    public static GetCouponDialog newInstanceWithId(int id) {
        Bundle args = new Bundle();
        GetCouponDialog fragment = new GetCouponDialog();
        args.putInt("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The cast needs the list to be an ArrayList; any other List type throws ClassCastException
     * here.
     */
    public static GetCouponDialog newInstanceForReturn(boolean isReturnCoupon, List<CouponInInfoVo> dataList) {
        Bundle args = new Bundle();
        GetCouponDialog fragment = new GetCouponDialog();
        args.putBoolean("isReturnCoupon", isReturnCoupon);
        args.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) dataList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCouponUse() {
        dismiss();
    }

    public void loadCoupons(int id) {
        // The Action0 hook does nothing. Only success updates the screen; API errors leave the
        // list and the empty label as they were.
        ShopApi.getInstance().getProductCoupons(id, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<ProductCouponVo>() {
            @Override
            public void onSuccess(ProductCouponVo productCouponVo) {
                // Items are replaced whenever the response is non-null, even if its coupon list is
                // null. The empty label shows for a null response, a null list or an empty list.
                if (productCouponVo != null) {
                    adapter.setItems(productCouponVo.getCoupon());
                }
                if (productCouponVo != null && productCouponVo.getCoupon() != null && productCouponVo.getCoupon().size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onApiError(int code, int message_code, String message) {

            }
        });
    }

    @Nullable
    @Override
    public View getContentView() {
        return parentView;
    }

    @Override
    public void adjustLayout() {
        super.adjustLayout();
        // Full width, with the window height set to the screen height in pixels.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the complete button closes the dialog; every click is reported to analytics.
        switch (v.getId()) {
            case R.id.tv_complete:
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void initViews(@NonNull View v) {
        parentView = v.findViewById(R.id.parent_view);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        emptyView = (TextView) v.findViewById(R.id.tv_empty);
        ListView listview = (ListView) v.findViewById(R.id.lv_get_coupon);
        completeButton = (CustomTextView) v.findViewById(R.id.tv_complete);
        completeButton.setOnClickListener(this);

        // Without arguments no adapter is created and the list stays unset.
        Bundle b = getArguments();
        if (b != null) {
            boolean isReturnCoupon = b.getBoolean("isReturnCoupon", false);
            ArrayList<CouponInInfoVo> dataList = b.getParcelableArrayList("data");
            int id = b.getInt("id");
            // The adapter is built on the passed list. In id mode that list is null until
            // loadCoupons supplies items.
            adapter = new CouponAdapter(getActivity(), dataList, R.layout.item_coupon_checkbox, Glide.with(this));

            // getInt returns 0 when no id was stored, so dialogs made by the return factory take
            // the else branch.
            if (id > 0) {
                loadCoupons(id);
            } else {
                if (isReturnCoupon) {
                    tvTitle.setText(R.string.give_coupon);
                    emptyView.setText(R.string.no_empty_return);
                    adapter.setActiveMode();
                    adapter.setOnUseListener(this);
                }

                if (dataList != null && dataList.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            listview.setAdapter(adapter);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_get_coupon;
    }

}
