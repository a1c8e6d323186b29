/*
 * Shows the coupons as plain text rows in a ListView through an ArrayAdapter of strings, and keeps
 * the coupon objects in a separate list in the same order. loadCoupons runs when the screen opens
 * and again after every successful take, replacing both lists each time. onItemClick maps the
 * tapped row back to its coupon by position. Both requests show the loading dialog when they start
 * and hide it on success or error; errors appear as a toast.
 */
package com.ixrilia.hs.ui.partner.exchange_coupons;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * Lists the coupons a partner can take in exchange for bounty (getPartnerCouponList); tapping one
 * takes it (receivePartnerCoupon) and reloads the list.
 */
public class ExchangeCouponsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Kept in step with the adapter: row i shows coupons.get(i), and onItemClick depends on this.
     * Both are cleared and refilled together in loadCoupons.
     */
    private final List<ExchangeCouponsListModel.CouponBean> coupons = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_exchange_coupons;
    }

    @Override
    public void initView() {
        setTitle(R.string.exchange_coupon);
        ListView listView = findViewById(R.id.list_view);
        // simple_list_item_2 has two text views, but only text1 is filled with the label string.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_2, android.R.id.text1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadCoupons();
    }

    private Action0 loading() {
        return new Action0() {
            @Override
            public void call() {
                showDefaultLoadingDialog();
            }
        };
    }

    private void loadCoupons() {
        ShopApi.getInstance().getPartnerCouponList(loading(), new HttpSubscriber<ExchangeCouponsListModel>() {
            @Override
            public void onApiError(int flag, int errorCode, String errorStr) {
                dismissLoadingDialog();
                ToastUtil.show(errorStr);
            }

            @Override
            public void onSuccess(ExchangeCouponsListModel model) {
                dismissLoadingDialog();
                // Both lists are cleared before refilling, so a reload never leaves stale or
                // duplicate rows.
                coupons.clear();
                adapter.clear();
                if (model != null && model.getList() != null) {
                    coupons.addAll(model.getList());
                    for (ExchangeCouponsListModel.CouponBean coupon : coupons) {
                        // The label is the title, two spaces, then the price formatted through
                        // dollars_space_format.
                        adapter.add(coupon.getTitle() + "  " + getString(R.string.dollars_space_format, coupon.getPrice()));
                    }
                }
                // Also shown when the answer or its list is null, since nothing was added in that
                // case.
                if (coupons.isEmpty()) {
                    ToastUtil.show(R.string.empty_coupon_get);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes coupons directly, which holds because each row was added in the same
        // order as its coupon.
        ExchangeCouponsListModel.CouponBean coupon = coupons.get(position);
        ShopApi.getInstance().receivePartnerCoupon(coupon.getId(), loading(), new HttpSubscriber<String>() {
            @Override
            public void onApiError(int flag, int errorCode, String errorStr) {
                dismissLoadingDialog();
                ToastUtil.show(errorStr);
            }

            @Override
            public void onSuccess(String s) {
                dismissLoadingDialog();
                // Reloads after a successful take so the list shows what is left.
                loadCoupons();
            }
        });
    }
}
