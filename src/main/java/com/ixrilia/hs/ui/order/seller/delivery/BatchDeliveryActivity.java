/*
 * Ships in two steps through the shipment presenter. The confirm tap sends the entered number to
 * queryExpressCompany. onExpressListLoaded takes the first company in the answer, shows its name,
 * and calls shipOrders with the order number, the number, that name and the ids of every goods
 * row. Either ship callback ends the screen with RESULT_OK. The presenter drives the loading
 * dialog and error toasts through showLoading, dismissDialog and showErrorMessage.
 */
package com.ixrilia.hs.ui.order.seller.delivery;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailModel;
import com.ixrilia.hs.ui.shipments.ExpressCompanyModel;
import com.ixrilia.hs.ui.shipments.ShipmentContract;
import com.ixrilia.hs.ui.shipments.ShipmentPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Ships the goods picked on the delivery list (extra "data", the order with only those goods)
 * with one express number: the express company is looked up from the number, then the goods are
 * shipped. Returns RESULT_OK once shipped.
 */
public class BatchDeliveryActivity extends BaseActivity implements ShipmentContract.ShipmentView {

    /**
     * Null when the "data" extra is missing; the confirm tap checks for this, so the later steps
     * never see null here.
     */
    private OrderDetailModel orderDetail;
    private EditText expressNumberEdit;
    private TextView expressNameView;
    private ShipmentContract.ShipmentPresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_batch_delivery;
    }

    @Override
    public void initView() {
        setTitle(R.string.batch_delivery);
        orderDetail = getIntent().getParcelableExtra("data");
        presenter = new ShipmentPresenter(this);
        expressNumberEdit = findViewById(R.id.et_express_number);
        expressNameView = findViewById(R.id.tv_express_name);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            String number = expressNumberEdit.getText().toString().trim();
            // An empty or blank number, or no order, stops here with the same toast. No request is
            // made.
            if (TextUtils.isEmpty(number) || orderDetail == null) {
                ToastUtil.show(R.string.send_store);
                return;
            }
            // The answer comes back in onExpressListLoaded, which goes on to ship.
            presenter.queryExpressCompany(number);
        });
    }

    @Override
    public void onExpressListLoaded(List<ExpressCompanyModel> model) {
        // A null or empty company list shows the toast and does not ship.
        if (model == null || model.isEmpty()) {
            ToastUtil.show(R.string.send_store);
            return;
        }
        String expressName = model.get(0).getExpName();
        expressNameView.setText(expressName);
        // Collects the id of every goods row in the passed order, in order; a null goods list
        // sends an empty list.
        List<Long> goodsIds = new ArrayList<>();
        if (orderDetail.getGoods() != null) {
            for (OrderDetailModel.GoodsBean goods : orderDetail.getGoods()) {
                goodsIds.add(goods.getId());
            }
        }
        presenter.shipOrders(orderDetail.getOrder_number(), expressNumberEdit.getText().toString().trim(), expressName, goodsIds);
    }

    /**
     * onOrderShipped and onShipmentSuccess do the same thing, so either one ends the flow.
     */
    @Override
    public void onOrderShipped(String msg) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onShipmentSuccess(String msg) {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The contract requires these two callbacks, but shipping never needs them, so they do nothing
     * here.
     */
    @Override
    public void onModifySuccess(String msg) {
    }

    @Override
    public void onRefundSuccess(String msg) {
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
    public void showErrorMessage(int flag, int errorCode, String errorStr) {
        ToastUtil.show(errorStr);
    }
}
