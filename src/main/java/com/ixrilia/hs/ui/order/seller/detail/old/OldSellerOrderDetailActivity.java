/*
 * Shows one order's detail to the seller in an older layout: a goods list whose footer, hidden
 * until data arrives, holds prices, receiver and remark, with separate ship, logistics and contact
 * views. initView builds the footer, attaches the adapter and, when order_code is present, asks
 * the presenter to load the order. showOrderDetail then reveals the footer, sets the buttons and
 * binds the fields. The ship button opens the shipping screen, and a successful return from it
 * reloads the order quietly, without the loading dialog.
 */
package com.ixrilia.hs.ui.order.seller.detail.old;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.order.list.action.OrderRefundCallback;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailModel;
import com.ixrilia.hs.ui.order.buyer.detail.old.refund.OldOrderRefundDetailActivity;
import com.ixrilia.hs.ui.order.buyer.logistics.ViewLogisticsModel;
import com.ixrilia.hs.ui.order.buyer.refund.detail.OrderRefundDetailActivity;
import com.ixrilia.hs.ui.order.seller.detail.old.shipments.ShipmentsActivity;
import com.ixrilia.hs.util.IntentLauncher;

public class OldSellerOrderDetailActivity extends BaseActivity implements SellerOrderDetailContract.SellerOrderDetailView,
        OrderRefundCallback {
    /*订单详情*/
    private ListView orderListView;
    /**
     * Inflated in initFooterView and kept GONE until the first order arrives, so no empty totals
     * are shown.
     */
    private View footerView;
    private TextView receiverNameView;
    private TextView phoneView;
    private TextView addressView;
    private TextView productPriceView;
    private TextView postageView;
    private TextView totalPriceView;
    private TextView remarkView;
    private TextView contactView;
    /**
     * bindOrderDetail sets the visibility of the ship and logistics views and always hides the
     * contact view.
     */
    private TextView sendStoreView;
    private TextView lookLogisticsView;

    private OldSellerOrderGoodsAdapter goodsAdapter;


    private String orderCode;
    /**
     * Null until the first load. clickView ignores taps while it is null, and onActivityResult
     * reads its order number.
     */
    private OrderDetailModel orderDetail;
    private SellerOrderDetailContract.SellerOrderDetailPresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_seller_order_detail;
    }

    @Override
    public void showErrorMessage(int code, int errorCode, String message) {

    }

    @Override
    public void showLogistics(ViewLogisticsModel logisticsModel) {

    }

    @Override
    public void showOrderDetail(OrderDetailModel orderDetail) {
        footerView.setVisibility(View.VISIBLE);
        this.orderDetail = orderDetail;
        bindOrderDetail();

        // The product price is the total fee minus postage, so a total of 120 with postage 10
        // shows 110 through yuan_format.
        productPriceView.setText(getString(R.string.yuan_format, orderDetail.getTotal_fee() - orderDetail.getPostage()));
        postageView.setText(getString(R.string.yuan_format, orderDetail.getPostage()));
        totalPriceView.setText(getString(R.string.yuan_format, orderDetail.getTotal_fee()));
        remarkView.setText(orderDetail.getAttach());

        OrderDetailModel.CustomerInfoBean customerInfo = orderDetail.getCustomer_info();
        receiverNameView.setText(customerInfo.getReal_name());
        phoneView.setText(customerInfo.getTelphone());
        // Joins getProvice, getCity, getCountry and getAddress with no separator between them.
        addressView.setText(customerInfo.getProvice() + customerInfo.getCity() + customerInfo.getCountry() + customerInfo.getAddress());

        goodsAdapter.setItems(orderDetail.getGoods());
    }

    /**
     * Both branches carry the is_old flag. A nonzero refundId opens the refund detail screen with
     * the id under order_code. A zero refundId opens the old refund screen with the order code and
     * the seller flag, plus the postage when hasPostage marks the last row.
     */
    @Override
    public void openRefundDetail(String orderCode, boolean hasPostage, long refundId) {
        Intent intent = new Intent();
        intent.putExtra("is_old", true);
        if (refundId != 0) {
            intent.setClass(this, OrderRefundDetailActivity.class);
            intent.putExtra("order_code", refundId);
        } else {
            intent.setClass(this, OldOrderRefundDetailActivity.class);
            intent.putExtra("order_code", orderCode);
            intent.putExtra("isSeller", true);
            if (hasPostage) {
                intent.putExtra("postage", orderDetail.getPostage());
            }
        }
        startActivity(intent);
    }

    public void onOrderActionDone(String orderNumber, long refundId) {

    }

    /**
     * Opens the old refund screen directly by order code; the postage is added only for
     * hasPostage, and reading it needs a loaded orderDetail.
     */
    @Override
    public void openOldRefundDetail(String orderCode, boolean hasPostage) {
        Intent intent = new Intent(this, OldOrderRefundDetailActivity.class);
        intent.putExtra("order_code", orderCode);
        intent.putExtra("isSeller", true);
        if (hasPostage) {
            intent.putExtra("postage", orderDetail.getPostage());
        }
        startActivity(intent);
    }

    public void onMessageShown(String message) {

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
        setTitle(R.string.order_detail);
        orderCode = getIntent().getStringExtra("order_code");
        orderListView = (ListView) findViewById(R.id.list_view);
        contactView = (TextView) findViewById(R.id.tv_contact);
        sendStoreView = (TextView) findViewById(R.id.tv_send_store);
        lookLogisticsView = (TextView) findViewById(R.id.tv_look_logistics);
        lookLogisticsView.setOnClickListener(this);
        sendStoreView.setOnClickListener(this);
        contactView.setOnClickListener(this);

        // initFooterView runs before setAdapter because older Android versions require ListView
        // footers to be added first.
        initFooterView();

        goodsAdapter = new OldSellerOrderGoodsAdapter(this, null, R.layout.item_store_order_detail, com.bumptech.glide.Glide.with(this));
        goodsAdapter.setRefundListener(this);
        orderListView.setAdapter(goodsAdapter);

        // Without an order_code no presenter exists and nothing loads.
        if (!TextUtils.isEmpty(orderCode)) {
            presenter = new SellerOrderDetailPresenterImpl(this);
            presenter.loadOrderDetail(orderCode, true);
        }
    }

    public void initFooterView() {
        footerView = getLayoutInflater().inflate(R.layout.footer_seller_order_detail, null);
        productPriceView = (TextView) footerView.findViewById(R.id.tv_product_price);
        postageView = (TextView) footerView.findViewById(R.id.tv_postage);
        totalPriceView = (TextView) footerView.findViewById(R.id.tv_total_price);
        receiverNameView = (TextView) footerView.findViewById(R.id.tv_receiver_name);
        phoneView = (TextView) footerView.findViewById(R.id.tv_phone);
        addressView = (TextView) footerView.findViewById(R.id.tv_address);
        remarkView = (TextView) footerView.findViewById(R.id.tv_remark);

        orderListView.addFooterView(footerView);
        // Hidden right after being added, so the list shows no empty totals until showOrderDetail
        // makes it visible.
        footerView.setVisibility(View.GONE);
    }

    /**
     * Each loop keeps the flag of the first matching item, so each flag means that some goods item
     * matches. Statuses [25 with tag 0, 0] give send true (second item), tangled true (first item)
     * and logistics false. The tangled item therefore hides the ship view, and the logistics view
     * is hidden too.
     */
    public void bindOrderDetail() {
        boolean showSendStore = false;
        for (OrderDetailModel.GoodsBean goods : orderDetail.getGoods()) {
            showSendStore = goods.getProcess_status() == 0;
            if (showSendStore) {
                break;
            }
        }

        boolean showTangledOrder = false;
        for (OrderDetailModel.GoodsBean goods : orderDetail.getGoods()) {
            showTangledOrder = goods.getProcess_status() == 25 && goods.getTag() == 0;
            if (showTangledOrder) {
                break;
            }
        }

        boolean showLookLogistics = false;
        for (OrderDetailModel.GoodsBean goods : orderDetail.getGoods()) {
            showLookLogistics = goods.getProcess_status() == 2 || goods.getProcess_status() == 1;
            if (showLookLogistics) {
                break;
            }
        }

        // The ship button is shown only when there are unshipped goods and no tangled goods without a tag
        if (!showSendStore || showTangledOrder) {
            sendStoreView.setVisibility(View.GONE);
        } else {
            sendStoreView.setVisibility(View.VISIBLE);
        }
        if (!showLookLogistics) {
            lookLogisticsView.setVisibility(View.GONE);
        } else {
            lookLogisticsView.setVisibility(View.VISIBLE);
        }

        // The contact view is hidden for every order.
        contactView.setVisibility(View.GONE);
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        if (orderDetail == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_send_store:
                // Request code 1 ties this launch to the reload in onActivityResult.
                Intent intent = new Intent(OldSellerOrderDetailActivity.this, ShipmentsActivity.class);
                intent.putExtra("data", orderDetail);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_look_logistics:
                // Passes the order number and the customer's phone, nickname and user id, with
                // both trailing flags false.
                IntentLauncher.openSellerLogistics(this, orderDetail.getOrder_number(), orderDetail.getCustomer_info().getTelphone(),
                        orderDetail.getCustomer_info().getNick_name(), orderDetail.getCustomer_info().getUser_id(), false, false);
                break;
        }
    }

    /**
     * Only a successful return from the shipping screen reloads, with showLoading false so no
     * dialog appears. orderDetail is already set here, because the ship click is ignored until a
     * load has finished.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            presenter.loadOrderDetail(orderDetail.getOrder_number(), false);
        }
    }
}
