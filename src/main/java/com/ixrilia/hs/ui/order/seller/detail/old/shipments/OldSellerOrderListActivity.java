/*
 * Shows the current user's seller orders in a list and opens a detail screen for a tapped order.
 * initView attaches an empty adapter and then calls loadOrders. On success, the response replaces
 * the adapter's items. Tapping a row sends that row's order number to the detail activity under
 * the "order_code" extra.
 */
package com.ixrilia.hs.ui.order.seller.detail.old.shipments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.api.ApiClient;
import com.ixrilia.hs.net.callback.ResponseCallback;
import com.ixrilia.hs.ui.order.buyer.me.MyOrderListModel;
import com.ixrilia.hs.ui.order.seller.detail.old.NewOldSellerOrderDetailActivity;
import com.ixrilia.hs.util.PreferenceHelper;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action0;

public class OldSellerOrderListActivity extends BaseActivity implements AdapterView.OnItemClickListener, ScreenAutoTracker {


    private ListView mListView;
    private OrderListAdapter listAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_old_seller_list;
    }

    @Override
    public void initView() {
        mListView = (ListView) findViewById(R.id.list_view);
        mListView.setOnItemClickListener(this);
        // The adapter starts with no item list; rows appear only after showOrders calls setItems.
        listAdapter = new OrderListAdapter(this, null, R.layout.common_item_product);
        mListView.setAdapter(listAdapter);
        // The adapter is attached before loading starts, so showOrders always has an adapter to
        // fill.
        loadOrders();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes whatever items the last successful load set.
        MyOrderListModel.OrdersBean item = listAdapter.getItem(position);
        Intent intent = new Intent(this, NewOldSellerOrderDetailActivity.class);
        intent.putExtra("order_code", item.getOrder_number());
        startActivity(intent);
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }

    public void loadOrders() {
        // The Action0 passed here has an empty body, so nothing runs when the call invokes it.
        ApiClient.getInstance().loadSellerOrders(4, PreferenceHelper.getUserId(), null, 0, 1, 20, new Action0() {
            @Override
            public void call() {
            }
        }, new ResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                // The cast expects a MyOrderListModel; any other object would throw
                // ClassCastException.
                showOrders((MyOrderListModel) object);
            }

            @Override
            public void onFailure(int code, int subCode, String message) {

            }

            public void showOrders(MyOrderListModel model) {
                // This replaces the items rather than appending, so each load shows only its own
                // result.
                listAdapter.setItems(model.getOrders());
            }
        });
    }
}
