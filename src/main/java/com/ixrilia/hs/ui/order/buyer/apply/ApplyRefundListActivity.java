/*
 * Shows the goods returned for an order, lets the buyer tick the ones that may be refunded, and
 * forwards the ticked goods to OrderRefundActivity. initView reads the intent extras, wires the
 * views, shows the loading dialog and calls loadGoods. loadGoods fills deliveryModel and the
 * adapter. The checked state lives on each GoodsBean, so selectAll, onItemClick and submitRefund
 * all read and write the same objects the adapter binds. RefundGoodsAdapter.canSelect decides
 * which rows may be ticked. A RESULT_OK from the refund screen is passed back and closes this one.
 */
package com.ixrilia.hs.ui.order.buyer.apply;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailModel;
import com.ixrilia.hs.ui.order.buyer.refund.OrderRefundActivity;
import com.ixrilia.hs.ui.order.common.DeliveryListModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import rx.functions.Action0;

/**
 * 选择申请退款单详情
 */
public class ApplyRefundListActivity extends BaseActivity implements
        CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener {
    private RefundGoodsAdapter adapter;
    private CheckBox allCheckBox;
    private ListView listView;
    private TextView confirmView;

    /**
     * Stays null until getDeliveryList succeeds; clickView checks it so submitRefund never reads a
     * null model.
     */
    private DeliveryListModel deliveryModel;
    /**
     * The three fields below come from the starting intent and are forwarded unchanged to
     * OrderRefundActivity.
     */
    private int refundType;
    private long refundId;
    private boolean isResetApply;

    public void selectAll(boolean isChecked) {
        for (OrderDetailModel.GoodsBean m : adapter.getItems()) {
            // Unchecking clears every row. Checking sets only rows that canSelect allows, so with
            // rows A (selectable) and B (not), ticking the box gives A=true and B=false.
            m.setChecked(isChecked && adapter.canSelect(m));
        }

        // The rows read their CheckBox state from the beans, so they must be rebound to show the
        // change.
        adapter.notifyDataSetChanged();
    }

    public void submitRefund() {


        // A value of "1" blocks the whole request before any row is looked at; writing the literal
        // first means a null value falls through instead of throwing.
        if ("1".equals(deliveryModel.getIsAllRefunds())) {
            ToastUtil.showToast(R.string.no_apply_refund_store_product);
            return;
        }

        // Only the checked rows are sent, whether or not the select-all box is checked.
        //判断是否选择了商品
        ArrayList<OrderDetailModel.GoodsBean> products = new ArrayList<>();
        for (OrderDetailModel.GoodsBean m : adapter.getItems()) {
            if (m.isChecked()) {
                products.add(m);
            }
        }
        if (products.size() == 0) {
            ToastUtil.showTip(R.string.please_select_product);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(this, OrderRefundActivity.class);
        intent.putParcelableArrayListExtra("data", products);
        //是否重新申请
        intent.putExtra("is_reset_apply", isResetApply);
        intent.putExtra("refund_type", refundType);
        intent.putExtra("id",refundId);
        // Request code 1 is not checked in onActivityResult, so any RESULT_OK returning here
        // closes the screen.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is relayed to the caller together with its data; a cancel keeps this
        // screen open with the current selection.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    public void loadGoods(long orderId) {
        ShopApi.getInstance().getDeliveryList(orderId, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<DeliveryListModel>() {
            @Override
            public void onApiError(int type, int errorCode, String message) {
                // On error the model stays null, so the confirm button keeps doing nothing.
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(DeliveryListModel model) {
                dismissLoadingDialog();
                deliveryModel = model;
                // When the goods list is null or empty the adapter is left untouched.
                // deliveryModel is still set, so confirm then ends at the "select product" tip.
                if (model.getGoods() != null && model.getGoods().size() > 0) {
                    adapter.setItems(model.getGoods());
                }
            }
        });
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);

        // Ignores clicks until the first successful load.
        if (deliveryModel == null) {
            return;
        }

        if (v.getId() == R.id.tv_confirm) {
            submitRefund();
        }
    }

    @Override
    public void initView() {

        refundType = getIntent().getIntExtra("refund_type", 0);
        refundId = getIntent().getLongExtra("id",0);
        isResetApply = getIntent().getBooleanExtra("is_reset_apply",false);

        listView = (ListView) findViewById(R.id.list_view);
        allCheckBox = (CheckBox) findViewById(R.id.checkbox_all);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);
        allCheckBox.setOnCheckedChangeListener(this);
        listView.setOnItemClickListener(this);

        // Starts with no items; loadGoods supplies them later.
        adapter = new RefundGoodsAdapter(this, null, R.layout.item_delivery_list, Glide.with(this));
        listView.setAdapter(adapter);
        setTitle(R.string.refund_title);

        // Both loadGoods callbacks dismiss this dialog.
        showDefaultLoadingDialog();

        // The "id" extra is sent as the order id for the delivery list request.
        loadGoods(refundId);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_delivery_list;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Sets every selectable item; non-selectable items stay unchecked.
        selectAll(isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a row toggles its bean only when canSelect allows it; the select-all box is not
        // updated here.
        OrderDetailModel.GoodsBean model = adapter.getItem(position);
        if (adapter.canSelect(model)) {
            model.setChecked(!model.isChecked());
            adapter.notifyDataSetChanged();
        } else {
            ToastUtil.showToast(R.string.product_no_select);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
