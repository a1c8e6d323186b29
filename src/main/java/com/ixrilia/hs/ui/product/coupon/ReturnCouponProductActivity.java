/*
 * Lists either the products a coupon applies to or the ones it does not, depending on the "isUse"
 * extra, for the coupon id in "item_id". Each presenter result replaces the contents of items, the
 * list that backs both the adapter and the row click handler. Tapping a row opens that product's
 * detail page.
 */
package com.ixrilia.hs.ui.product.coupon;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.category.CategoryTagAdapter;
import com.ixrilia.hs.ui.category.ItemListBean;
import com.ixrilia.hs.util.IntentLauncher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看商品适用范围
 */
public class ReturnCouponProductActivity extends BaseActivity implements CouponContract.View2 {

    private ListView listView;
    private CategoryTagAdapter adapter;
    private CouponPresenter presenter;
    private String itemId;
    /**
     * Created empty so that the adapter and the click handler have a list to use before any result
     * arrives.
     */
    private List<ItemListBean.ResultBean> items = new ArrayList<>();

    @Override
    public void showNotInUseProducts(List<ItemListBean.ResultBean> data) {
        items.clear();
        // items is cleared even when data is null or empty, so an empty result leaves no old rows
        // for clicks to index.
        if (data != null && data.size() > 0) {
            items.addAll(data);
        }
        adapter.setItems(data);
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void initView() {
        setTitle(R.string.sold_product);
        listView = (ListView) findViewById(R.id.return_coupon_listview);
        itemId = getIntent().getStringExtra("item_id");
        boolean isUse = getIntent().getBooleanExtra("isUse", false);
        presenter = new CouponPresenter(this);
        // isUse defaults to false, so an intent without it loads the not-in-use list;
        // CouponAdapter starts this screen with only item_id, which takes that path.
        if (isUse) {
            presenter.loadInUseProducts(itemId);
        } else {
            presenter.loadNotInUseProducts(itemId);
        }
        adapter = new CategoryTagAdapter(this, items, R.layout.item_tag_posts, Glide.with(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes into items, which matches the shown rows as long as items holds
                // the same data that was handed to the adapter.
                IntentLauncher.openProductDetailWithUrl(ReturnCouponProductActivity.this,
                        items.get(position).getId(), null);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    public void showInUseProducts(List<ItemListBean.ResultBean> data) {
        items.clear();
        if (data != null && data.size() > 0) {
            items.addAll(data);
        }
        adapter.setItems(data);
    }

    @Override
    public void showErrorMessage(int error_type, int code, String error_message) {
        // An error only closes the loading dialog, and the list keeps whatever it held.
        dismissLoadingDialog();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_return_coupon_product;
    }
}
