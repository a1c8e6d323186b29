package com.ixrilia.hs.ui.order.seller.delivery;

import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailModel;
import com.ixrilia.hs.ui.shipments.ExpressCompanyModel;
import com.ixrilia.hs.ui.shipments.ShipmentContract;
import com.ixrilia.hs.ui.shipments.ShipmentPresenter;
import com.ixrilia.hs.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Ships the goods picked on the delivery list (extra "data", the order with only those goods)
 * with one express number: the express company is looked up from the number, then the goods are
 * shipped. Returns RESULT_OK once shipped.
 */
public class BatchDeliveryActivity extends BaseActivity implements ShipmentContract.ShipmentView {

    private OrderDetailModel orderDetail;
    private EditText expressNumberEdit;
    private TextView expressNameView;
    private ShipmentContract.ShipmentPresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        setTitle(R.string.batch_delivery);
        View tabTitle = findViewById(R.id.root_tab_lottery_title);
        if (tabTitle != null) {
            tabTitle.setVisibility(View.GONE);
        }
        orderDetail = getIntent().getParcelableExtra("data");
        presenter = new ShipmentPresenter(this);
        int padding = DensityUtil.dp2px(20.0F);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        expressNumberEdit = new EditText(this);
        expressNumberEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        layout.addView(expressNumberEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        expressNameView = new TextView(this);
        layout.addView(expressNameView);
        TextView confirmView = new TextView(this);
        confirmView.setText(R.string.send_store);
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setPadding(0, padding / 2, 0, padding / 2);
        confirmView.setOnClickListener(v -> {
            String number = expressNumberEdit.getText().toString().trim();
            if (TextUtils.isEmpty(number) || orderDetail == null) {
                ToastUtil.show(R.string.send_store);
                return;
            }
            presenter.queryExpressCompany(number);
        });
        layout.addView(confirmView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = findViewById(R.id.content);
        content.addView(layout);
    }

    @Override
    public void onExpressListLoaded(List<ExpressCompanyModel> model) {
        if (model == null || model.isEmpty()) {
            ToastUtil.show(R.string.send_store);
            return;
        }
        String expressName = model.get(0).getExpName();
        expressNameView.setText(expressName);
        List<Long> goodsIds = new ArrayList<>();
        if (orderDetail.getGoods() != null) {
            for (OrderDetailModel.GoodsBean goods : orderDetail.getGoods()) {
                goodsIds.add(goods.getId());
            }
        }
        presenter.shipOrders(orderDetail.getOrder_number(), expressNumberEdit.getText().toString().trim(), expressName, goodsIds);
    }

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
