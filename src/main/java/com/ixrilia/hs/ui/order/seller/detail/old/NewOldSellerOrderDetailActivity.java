/*
 * Shows one order's detail to the seller as a ListView with a header view, a row per goods item
 * and a footer view, plus up to two bottom action buttons. initView reads the order_code extra
 * and, when it is present, asks the presenter to load the order. The presenter answers through
 * showOrderDetail, which fills the header, footer and rows and then decides which buttons to show.
 * Showing the logistics button also starts a logistics request, and its result lands in the
 * footer. Clicks are ignored until an order has loaded, and the contact flow stores a phone
 * number, asks for the call permission where needed, then dials.
 */
package com.ixrilia.hs.ui.order.seller.detail.old;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.order.list.action.OrderRefundCallback;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailHeaderView;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailModel;
import com.ixrilia.hs.ui.order.buyer.detail.old.refund.OldOrderRefundDetailActivity;
import com.ixrilia.hs.ui.order.buyer.logistics.ViewLogisticsModel;
import com.ixrilia.hs.ui.order.buyer.refund.detail.OrderRefundDetailActivity;
import com.ixrilia.hs.ui.order.common.AddressInfoView;
import com.ixrilia.hs.ui.order.seller.detail.news.SellerOrderDetailFooterView;
import com.ixrilia.hs.ui.order.seller.detail.old.shipments.ShipmentsActivity;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.IntentLauncher;

public class NewOldSellerOrderDetailActivity extends BaseActivity implements SellerOrderDetailContract.SellerOrderDetailView, OrderRefundCallback, AddressInfoView.OnContactListener {

    /*订单详情*/
    private ListView orderListView;
    /**
     * Container of the bottom buttons; it is hidden exactly when neither the ship nor the
     * logistics button is shown.
     */
    private View bottomLayout;
    /**
     * Clicks on all three buttons go to onBottomButtonClick, which acts on the button's text, not
     * its id.
     */
    private CustomTextView button1;
    private CustomTextView button2;
    private CustomTextView button3;

    private OrderDetailHeaderView headerView;
    private SellerOrderDetailFooterView footerView;
    private OldSellerOrderGoodsAdapter goodsAdapter;

    private String orderCode;
    private int sellerFlag;
    /**
     * Null until the first successful load; clickView returns early while it is null.
     */
    private OrderDetailModel orderDetail;

    /**
     * Holds the number between onContact and the permission result, because dialPhone reads it
     * after an asynchronous grant.
     */
    private String phoneNumber;
    private SellerOrderDetailContract.SellerOrderDetailPresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_detail;
    }

    /**
     * An error only closes the loading dialog; the code and message are not shown.
     */
    @Override
    public void showErrorMessage(int code, int errorCode, String message) {
        dismissLoadingDialog();
    }

    /**
     * Logistics arrive here after updateButtonVisibility asked for them, and they fill the footer.
     */
    @Override
    public void showLogistics(ViewLogisticsModel logisticsModel) {
        if (footerView != null) {
            footerView.setLogisticsInfo(logisticsModel);
        }
    }

    /**
     * orderDetail is stored before the adapter gets the goods, so refund callbacks from the rows
     * can read the postage from it.
     */
    @Override
    public void showOrderDetail(OrderDetailModel orderDetail) {
        this.orderDetail = orderDetail;
        headerView.setData(orderDetail, true, true);
        footerView.setData(orderDetail, true);
        goodsAdapter.setItems(orderDetail.getGoods());
        updateButtonVisibility();
    }

    /**
     * Called from a goods row. A nonzero refundId opens the refund detail screen with the is_old
     * flag and the id under the order_code key. A zero refundId opens the old refund screen with
     * the order code and the seller flag, and adds the postage only when hasPostage is set, which
     * the adapter passes for the last row.
     */
    @Override
    public void openRefundDetail(String orderCode, boolean hasPostage, long refundId) {
        Intent intent = new Intent();
        if (refundId != 0) {
            intent.setClass(this, OrderRefundDetailActivity.class);
            intent.putExtra("is_old", true);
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
        button1 = (CustomTextView) findViewById(R.id.tv_button_1);
        button2 = (CustomTextView) findViewById(R.id.tv_button_2);
        button3 = (CustomTextView) findViewById(R.id.tv_button_3);
        bottomLayout = findViewById(R.id.bottom_layout);

        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);

        headerView = new OrderDetailHeaderView(this, this);
        footerView = new SellerOrderDetailFooterView(this, this, this);
        // Header and footer are added before setAdapter, which older Android versions require for
        // ListView header and footer views.
        orderListView.addHeaderView(headerView);
        orderListView.addFooterView(footerView);

        // The adapter starts with no items, and showOrderDetail supplies them; this activity
        // receives the rows' refund callbacks.
        goodsAdapter = new OldSellerOrderGoodsAdapter(this, null, R.layout.template_item_my_order_goods, com.bumptech.glide.Glide.with(this));
        goodsAdapter.setRefundListener(this);
        orderListView.setAdapter(goodsAdapter);
        // Without an order_code no presenter is created, so nothing loads and clicks stay ignored.
        if (!TextUtils.isEmpty(orderCode)) {
            presenter = new SellerOrderDetailPresenterImpl(this);
            presenter.loadOrderDetail(orderCode, true);
        }

        // The listener removes itself first, so the scroll to the top runs only after the first
        // layout pass, not on every later one.
        orderListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                orderListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                orderListView.scrollTo(0, 0);
            }
        });
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        // Every handler below reads orderDetail, so taps before the first load do nothing.
        if (orderDetail == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_button_1:
            case R.id.tv_button_2:
            case R.id.tv_button_3:
                onBottomButtonClick((TextView) v);
                break;
            // A logistics_layout tap opens the same screen as the look-logistics button.
            case R.id.logistics_layout:
                openBuyerChat();
                break;
        }
    }

    public void onBottomButtonClick(TextView button) {
        // The action is chosen by the button's current text as set in updateButtonVisibility, so
        // renaming those strings or giving two buttons the same label changes what a button does.
        String text = button.getText().toString().trim();
        if (getString(R.string.send_store).equals(text)) {
            Intent intent = new Intent(this, ShipmentsActivity.class);
            intent.putExtra("data", orderDetail);
            startActivityForResult(intent, 1);
        } else if (getString(R.string.look_logistics).equals(text)) {
            openBuyerChat();
        } else if (getString(R.string.contact_buyer).equals(text)) {

        }
    }

    /**
     * Needs a loaded order with customer info. It passes the order number and the customer's
     * phone, nickname and user id to the seller logistics launcher, with both trailing flags
     * false.
     */
    public void openBuyerChat() {
        OrderDetailModel.CustomerInfoBean customerInfo = orderDetail.getCustomer_info();
        IntentLauncher.openSellerLogistics(this, orderDetail.getOrder_number(), customerInfo.getTelphone(),
                customerInfo.getNick_name(), customerInfo.getUser_id(), false, false);
    }

    /**
     * Decides the bottom buttons from the goods statuses. Each loop reassigns its flag per item
     * and stops at the first match, so each flag means that some item matches. Statuses [1, 0]
     * give send true (second item), tangled false and logistics true (first item), so both buttons
     * and the bar show. An empty goods list leaves every flag false and hides the bar.
     */
    public void updateButtonVisibility() {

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
            button1.setVisibility(View.GONE);
        } else {
            button1.setVisibility(View.VISIBLE);
            button1.setText(R.string.send_store);
        }
        if (!showLookLogistics) {
            button2.setVisibility(View.GONE);
        } else {
            button2.setVisibility(View.VISIBLE);
            button2.setText(R.string.look_logistics);
            // The logistics are fetched again each time this button is shown, and the result
            // reaches the footer through showLogistics.
            presenter.loadLogistics(orderDetail.getOrder_number());
        }

        // With statuses [25 with tag 0, 0], the tangled item hides the send button, and no item
        // has status 1 or 2, so the whole bar is hidden.
        if ((!showSendStore || showTangledOrder) && !showLookLogistics) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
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

    /**
     * Ignores an empty number. On API 23 and above, dialing may wait for the answer to the
     * permission dialog, which is why the number is stored first.
     */
    @Override
    public void onContact(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        phoneNumber = phone;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestCallPermission();
        } else {
            dialPhone();
        }
    }

    /**
     * Dials at once when CALL_PHONE is already granted. Otherwise it asks for the permission with
     * request code 4 and leaves the dialing to onRequestPermissionsResult.
     */
    public void requestCallPermission() {
        if (ContextCompat.checkSelfPermission(NewOldSellerOrderDetailActivity.this, Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(NewOldSellerOrderDetailActivity.this,
                    new String[]{Manifest.permission.CALL_PHONE}, 4);
        } else {
            dialPhone();
        }
    }

    /**
     * Dials whatever phoneNumber holds, which is the value set by the latest onContact.
     */
    public void dialPhone() {
        AppUtils.callPhone(NewOldSellerOrderDetailActivity.this, phoneNumber);
    }

    /**
     * A grant of the first requested permission dials the stored number; a denial or a cancelled
     * request leaves it undialed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            dialPhone();
        }
    }
}
