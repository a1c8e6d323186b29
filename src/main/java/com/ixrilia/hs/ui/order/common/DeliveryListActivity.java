/*
 * Lets the user pick goods of one order for batch shipping and hands the choice on to
 * BatchDeliveryActivity. initView reads the order parcel from the starting intent's "data" extra
 * and fills the list adapter with its goods, and the all box and row taps change each item's
 * checked flag. A confirm tap replaces the order's goods with the chosen ones and starts the batch
 * screen for a result. A RESULT_OK from it is passed back to this screen's caller before this
 * screen closes.
 */
package com.ixrilia.hs.ui.order.common;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailModel;
import com.ixrilia.hs.ui.order.seller.delivery.BatchDeliveryActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class DeliveryListActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener {
    private ListView listView;
    private CheckBox checkAll;
    private TextView tvConfirm;
    /**
     * Its items are where goToBatchDelivery reads the checked flags set by the all box and by row
     * taps.
     */
    private OrderGoodsAdapter goodsAdapter;
    private OrderDetailModel orderDetail;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_delivery_list;
    }


    /**
     * Sets every item's flag to the box state and redraws the list, so unchecking the all box also
     * clears the picks made by row taps.
     */
    public void selectAll(boolean isCheck) {
        for (OrderDetailModel.GoodsBean bean : goodsAdapter.getItems()) {
            bean.setChecked(isCheck);
        }
        goodsAdapter.notifyDataSetChanged();
    }

   public void goToBatchDelivery() {
        // While the all box is checked every item is sent, whatever its own flag. Otherwise only
        // flagged items are kept, and if none are flagged the method stops here with a toast.
        if(!checkAll.isChecked()){
            List<OrderDetailModel.GoodsBean> checkGoods = new ArrayList<>();
            for (OrderDetailModel.GoodsBean bean : goodsAdapter.getItems()) {
                if(bean.isChecked()){
                    checkGoods.add(bean);
                }
            }
            if(checkGoods.size() == 0){
                ToastUtil.showToast(R.string.please_select_product);
                return;
            }
            // The order parcel itself is changed, so with items one and three of five flagged, the
            // batch screen receives just those two goods.
            orderDetail.setGoods(checkGoods);
        } else {
            orderDetail.setGoods(new ArrayList<>(goodsAdapter.getItems()));
        }
        Intent intent = new Intent();
        intent.setClass(this, BatchDeliveryActivity.class);
        intent.putExtra("data",orderDetail);
        // Request code 1. onActivityResult checks only the result code, not the request code.
        startActivityForResult(intent,1);
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()){
            case R.id.tv_confirm:
                goToBatchDelivery();
                break;
        }
    }

    @Override
    public void initView() {
        // Must run before the adapter fill at the end of initView, which reads this order's goods.
        orderDetail = getIntent().getParcelableExtra("data");
        listView = findViewById(R.id.list_view);
        checkAll = findViewById(R.id.checkbox_all);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        checkAll.setOnCheckedChangeListener(this);
        listView.setOnItemClickListener(this);
        // Created with no items; the goods are set at the end of initView, once the list has its
        // adapter.
        goodsAdapter = new OrderGoodsAdapter(this, null, R.layout.item_delivery_list);
        listView.setAdapter(goodsAdapter);
        setTitle(R.string.batch_delivery);
        checkAll.setVisibility(View.VISIBLE);
        goodsAdapter.setItems(orderDetail.getGoods());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The batch screen's result intent is forwarded unchanged to the caller and this list
        // closes. Any other result leaves the list open for a new pick.
        if(resultCode == RESULT_OK){
            setResult(RESULT_OK,data);
            finish();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        selectAll(isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        OrderDetailModel.GoodsBean goods = goodsAdapter.getItem(i);
        // Flips one row's flag without touching the all box, so while that box is checked the flag
        // has no effect on what is sent.
        goods.setChecked(!goods.isChecked());
        goodsAdapter.notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }
}
