/*
 * Shows a buyer's order in a ListView with a header view, a goods adapter and a footer, plus up to
 * three action buttons whose labels depend on a status code. The presenter's load ends in
 * onOrderDetailLoaded, which stores the model, resolves orderStatus through
 * OrderItemBuilder.resolveStatusCode, fills the list parts, sets the buttons and starts the
 * blacklist and logistics loads. Button clicks are dispatched by comparing the button text with
 * string resources, so the label chosen in updateActionButtons decides the action. Refund screens
 * start with request code 1, and either a RESULT_OK reply or a RefundStatusChangEvent reloads the
 * detail.
 */
package com.ixrilia.hs.ui.order.buyer.detail.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.ui.CustomTextView;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.ui.order.buyer.apply.ApplyRefundListActivity;
import com.ixrilia.hs.ui.order.buyer.logistics.ViewLogisticsModel;
import com.ixrilia.hs.ui.order.buyer.me.DeleteOrderEvent;
import com.ixrilia.hs.ui.order.buyer.me.OrderItemBuilder;
import com.ixrilia.hs.ui.order.buyer.me.RefundStatusChangEvent;
import com.ixrilia.hs.ui.order.buyer.refund.OrderRefundActivity;
import com.ixrilia.hs.ui.order.buyer.refund.detail.OrderRefundDetailActivity;
import com.ixrilia.hs.ui.pay.PayActivity;
import com.ixrilia.hs.ui.user.blacklist.BlackListModel;
import com.ixrilia.hs.ui.user.complaint.ComplaintUserReasonActivity;
import com.ixrilia.hs.ui.order.list.action.CountdownListener;
import com.ixrilia.hs.ui.order.list.action.popup.OrderCancelPopup;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 买家订单详情
 */
public class OrderDetailActivity extends BaseActivity implements OrderDetailContract.OrderDetailView, CountdownListener {
    private ListView listView;
    private OrderDetailGoodsAdapter goodsAdapter;
    private OrderDetailFooterView footerView;
    private OrderDetailHeaderView headerView;

    private CustomTextView actionButton1, actionButton2, actionButton3;
    private View cancelIcon;
    /**
     * Taken from the long "order_code" extra with default 0; with 0 no presenter is created and no
     * detail is loaded.
     */
    private long orderId;
    /**
     * Null until the first onOrderDetailLoaded; clickView returns early while it is null, so no
     * button acts before the detail arrives.
     */
    private OrderDetailModel order;
    private OrderDetailContract.OrderDetailPresenter presenter;
    /**
     * Status code from resolveStatusCode, or 33 after a local close; it selects the button labels,
     * the refund_type extra, the logistics load and the complaint title action.
     */
    private int orderStatus;
    /**
     * Owner uid from the loaded order; it stays 0 until the first load.
     */
    private long ownerUid;

    @Override
    public void showErrorMessage(int errCode, int subCode, String errMessage) {
        dismissLoadingDialog();
    }

    /**
     * Checks run in order, and each blocking case shows a toast and returns: getIsAllRefunds()
     * equal to "1", getGoodsrefundcount() reaching three times the goods count, or a single good
     * with process status 0 and an estimated delivery date. For two goods the limit is 2 * 3 = 6,
     * so a count of 6 blocks and a count of 5 continues.
     */
    public void applyRefund() {
        if ("1".equals(order.getIsAllRefunds())) {
            ToastUtil.show(R.string.no_apply_refund_store_product);
            return;
        }
        if (order.getGoods().size() == 1 && order.getGoodsrefundcount() == 3) {
            ToastUtil.show(R.string.reset_apply_max_msg);
            return;
        }
        if (order.getGoodsrefundcount() == order.getGoods().size() * 3) {
            ToastUtil.show(R.string.reset_apply_max_msg);
            return;
        }
        if (order.getGoods().size() == 1) {
            OrderDetailModel.GoodsBean bean = order.getGoods().get(0);
            if (bean.getProcess_status() == 0) {// 预售
                if (!TextUtils.isEmpty(bean.getEstimated_delivery_date())) {
                    ToastUtil.show(R.string.pre_sale_apply_refund);
                    return;
                }
            }

        }
        // The class given here is replaced by setClass in both branches. More than one good opens
        // the list screen. Otherwise OrderRefundActivity gets the goods as a parcelable list, and
        // the cast needs getGoods() to return an ArrayList.
        Intent intent = new Intent(this, ApplyRefundListActivity.class);
        if (order.getGoods().size() > 1) {
            intent.setClass(this, ApplyRefundListActivity.class);
        } else {
            intent.setClass(this, OrderRefundActivity.class);
            intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) order.getGoods());
        }
        intent.putExtra("id", order.getId());
        // Only status 1 or 2 adds refund_type 1; status 0 also shows a refund button but sends no
        // refund_type.
        if (orderStatus == 1 || orderStatus == 2) {
            intent.putExtra("refund_type", 1);
        }

        // Request code 1 makes a RESULT_OK reply reload the detail in onActivityResult.
        startActivityForResult(intent, 1);
    }

    /**
     * Confirming calls closeOrder, which sends orderId as a string; onOrderClosed then updates the
     * screen.
     */
    public void showCloseDialog() {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setMessage(getString(R.string.confirm_close_msg));
        dialog.setOkListener(() -> closeOrder());
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * The complaint screen gets the order number, the owner's nickname, the owner uid as a string,
     * and type 2.
     */
    public void openComplaint() {
        if (order != null) {
            Intent intent = new Intent(this, ComplaintUserReasonActivity.class);
            intent.putExtra("order_code", order.getOrder_number());
            intent.putExtra("name", order.getUser_nicename());
            intent.putExtra("user_id", String.valueOf(order.getObject_owner_uid()));
            intent.putExtra("type", 2);
            startActivity(intent);
        }
    }

    public void showConfirmReceiptDialog() {
        if (order != null) {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.setMessage(getString(R.string.confirm_msg));
            dialog.setOkListener(() -> confirmReceipt());
            dialog.show(getSupportFragmentManager(), "");
        }
    }

    public void showDeleteDialog(long orderCode) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setMessage(getString(R.string.delete_order_msg));
        dialog.setOkListener(() -> deleteOrder(orderCode));
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    /**
     * order.getId() equals orderId here because onOrderDetailLoaded overwrites the model's id.
     */
    @Override
    public void onReceiptConfirmed(String message) {
        presenter.loadOrderDetail(order.getId(), false);
        IntentLauncher.openDealCompleteSuccess(OrderDetailActivity.this, order.getOrder_number(), orderId);
    }

    /**
     * finish() does not stop this method, so the DeleteOrderEvent carrying the order number is
     * still posted afterwards.
     */
    @Override
    public void onOrderDeleted(String message) {
        ToastUtil.show(R.string.delete_address_success);
        finish();
        EventBus.getDefault().post(new DeleteOrderEvent(order.getOrder_number()));
    }

    /**
     * Reached after the prompt_payment action calls presenter.changePrice. The code given back,
     * not the order's own number, goes to PayActivity together with the order's total fee.
     */
    @Override
    public void onPriceChanged(String code) {
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("order_code", code);
        intent.putExtra("price", order.getTotal_fee());
        startActivity(intent);
    }

    /**
     * The server message is not shown; a fixed tip appears instead.
     */
    @Override
    public void onPriceChangeFailed(String message) {
        showMessageTip(R.string.order_no_store_tip);
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void initView() {
        // Registered first and unregistered in onDestroy, so RefundStatusChangEvent can trigger
        // reloads for the activity's whole lifetime.
        EventBus.getDefault().register(this);
        setTitle(R.string.order_detail);
        setRightText(R.string.complaint);
        setTitleBarBackgroundColor(getResources().getColor(R.color.color_efefef));
        orderId = getIntent().getLongExtra("order_code", 0);
        listView = (ListView) findViewById(R.id.list_view);
        actionButton1 = (CustomTextView) findViewById(R.id.tv_button_1);
        actionButton2 = (CustomTextView) findViewById(R.id.tv_button_2);
        actionButton3 = (CustomTextView) findViewById(R.id.tv_button_3);
        cancelIcon = findViewById(R.id.iv_order_cancel);
        actionButton1.setOnClickListener(this);
        actionButton2.setOnClickListener(this);
        actionButton3.setOnClickListener(this);
        cancelIcon.setOnClickListener(this);

        headerView = new OrderDetailHeaderView(this, this);
        footerView = new OrderDetailFooterView(this);
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        // The adapter starts without items; onOrderDetailLoaded fills it.
        goodsAdapter = new OrderDetailGoodsAdapter(this, null, R.layout.template_item_my_order_goods, Glide.with(this));
        goodsAdapter.setRefundListener(this);
        listView.setAdapter(goodsAdapter);
        // Only a non-zero id creates the presenter and starts the first load, with the flag true,
        // while later refreshes pass false.
        if (orderId != 0) {
            presenter = new OrderDetailPresenterImpl(this);
            presenter.loadOrderDetail(orderId, true);
        }

        // 强制listView滑动到顶端
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first layout pass, so the scroll to the top
                // happens once and later layouts keep the user's position.
                listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listView.scrollTo(0, 0);
            }
        });
    }

    @Override
    public void onBlackListLoaded(BlackListModel blackListModel) {
        // A result that lands after the activity has started finishing is dropped without touching
        // the header.
        if (isFinishing()) {
            return;
        }
        if (blackListModel != null) {
            headerView.setBlackListStatus(blackListModel.getBlockStatus());
        }

    }

    public void openLogistics() {
        IntentLauncher.openLogisticsDefault(this,
                order.getOrder_number(), order.getSeller_phone(), order.getUser_nicename(), order.getObject_owner_uid());
    }

    /**
     * Actions are matched on the button's displayed text, so every label set in
     * updateActionButtons needs a branch here. refund_title and batch_service both go to
     * applyRefund, and unmatched text does nothing.
     */
    public void onActionClicked(TextView tv_action) {
        String action = tv_action.getText().toString().trim();
        if (getString(R.string.confirm_store).equals(action)) {
            showConfirmReceiptDialog();
        } else if (getString(R.string.look_logistics).equals(action)) {
            openLogistics();
        } else if (getString(R.string.refund_title).equals(action)) {
            applyRefund();
        } else if (getString(R.string.batch_service).equals(action)) {
            applyRefund();
        } else if (getString(R.string.delete_order).equals(action)) {
            showDeleteDialog(orderId);
        } else if (getString(R.string.prompt_payment).equals(action)) {
            // Success arrives in onPriceChanged and failure in onPriceChangeFailed.
            presenter.changePrice(order.getOrder_number(), 1);
        } else if (getString(R.string.cancel_order).equals(action)) {
            showCloseDialog();
        } else if (getString(R.string.remind_the_delivery).equals(action)) {
            presenter.remindDelivery(orderId);
        } else if (getString(R.string.look_detail).equals(action)) {
            Intent intent = new Intent(this, OrderRefundDetailActivity.class);
            // Uses the refund id of the first good only; status 100 is the one that shows this
            // label.
            intent.putExtra("order_code", order.getGoods().get(0).getRefund_id());
            startActivity(intent);
        }
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        // Until the detail is loaded, every click, including the title bar's complaint text, stops
        // here after the base class has seen it.
        if (order == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_button_1:
            case R.id.tv_button_2:
            case R.id.tv_button_3:
                onActionClicked((TextView) v);
                break;
            case R.id.iv_order_cancel:
                OrderCancelPopup popup = new OrderCancelPopup(this);
                popup.setOnCancelClickListener(() -> onCloseClicked());
                // The popup is shifted right by half the icon's height and up by one and a half
                // heights; for a 40 px icon the offsets are (20, -60).
                popup.showAsDropDown(cancelIcon, v.getHeight() / 2, -(v.getHeight() / 2 + v.getHeight()));
                break;

            case R.id.tv_confirm:
                showConfirmReceiptDialog();
                break;

            case R.id.tv_look_logistics:
            case R.id.logistics_layout:
                openLogistics();
                break;
            case R.id.user_info_layout:
                IntentLauncher.openSellerPersonal(OrderDetailActivity.this, order.getObject_owner_uid());
                break;
            case R.id.tv_right:
                AnalyticsUtil.onEvent(getString(R.string.page_buyer_order_detail), getString(R.string.button_complaint));
                openComplaint();
                break;
        }
    }

    /**
     * Each call starts from the same state, with all three buttons visible and button 1 outlined
     * white with dark text, then overrides it per status. Statuses 1 and -1 switch button 1 to a
     * dark fill with white text. The cancel icon changes only for -1, where it is shown, and for
     * 33, where it is hidden, so other statuses keep its current visibility. A status without a
     * branch hides all three buttons.
     */
    public void updateActionButtons(int orderStatus) {
        int colorWhite = getResources().getColor(R.color.white);
        int color_151515 = getResources().getColor(R.color.color_151515);

        actionButton1.setVisibility(View.VISIBLE);
        actionButton2.setVisibility(View.VISIBLE);
        actionButton3.setVisibility(View.VISIBLE);

        actionButton1.setSolidColor(colorWhite);
        actionButton1.setStrokeColorAndWidth(DensityUtil.dp2px(1), R.color.color_f0f0f0);
        actionButton1.setTextColor(color_151515);

        if (orderStatus == 1) {
            actionButton1.setText(R.string.confirm_store);
            actionButton2.setText(R.string.look_logistics);
            actionButton3.setText(R.string.refund_title);
            actionButton1.setTextColor(colorWhite);
            actionButton1.setSolidColor(color_151515);
        } else if (orderStatus == 2) {
            actionButton1.setText(R.string.batch_service);
            actionButton2.setText(R.string.look_logistics);
            actionButton3.setText(R.string.delete_order);
        } else if (orderStatus == -1) {
            actionButton2.setVisibility(View.GONE);
            actionButton3.setVisibility(View.GONE);
            cancelIcon.setVisibility(View.VISIBLE);
            actionButton1.setText(R.string.prompt_payment);
            actionButton1.setTextColor(colorWhite);
            actionButton1.setSolidColor(color_151515);
        } else if (orderStatus == 0) {
            actionButton3.setVisibility(View.GONE);
            actionButton1.setText(R.string.remind_the_delivery);
            actionButton2.setText(R.string.refund_title);
        } else if (orderStatus == 33) {
            actionButton2.setVisibility(View.GONE);
            actionButton3.setVisibility(View.GONE);
            cancelIcon.setVisibility(View.GONE);
            actionButton1.setText(R.string.delete_order);
        } else if (orderStatus == 100) {
            actionButton2.setVisibility(View.GONE);
            actionButton3.setVisibility(View.GONE);
            actionButton1.setText(R.string.look_detail);
        } else {
            actionButton1.setVisibility(View.GONE);
            actionButton2.setVisibility(View.GONE);
            actionButton3.setVisibility(View.GONE);
        }
    }

    private void deleteOrder(long orderCode) {
        presenter.deleteOrder(orderCode);
    }

    private void onCloseClicked() {
        showCloseDialog();
    }

    private void confirmReceipt() {
        // Long.parseLong throws NumberFormatException for a non-numeric order number, so this
        // relies on numeric order numbers.
        presenter.confirmReceipt(Long.parseLong(order.getOrder_number()));
    }

    private void closeOrder() {
        presenter.closeOrder(String.valueOf(orderId));
    }

    /**
     * Stores the model and forces its id to orderId so later getId() calls match the intent. It
     * fills the header, footer and adapter before resolving the status. That status then drives
     * the adapter, the buttons, the logistics request for 1 or 2, and the complaint title action,
     * which is hidden for 33 and -1.
     */
    @Override
    public void onOrderDetailLoaded(OrderDetailModel orderModel) {
        order = orderModel;
        orderModel.setId(orderId);
        headerView.setData(orderModel, false, false);
        footerView.setData(orderModel);

        // Saved so onResume can refresh the blacklist on later returns to this screen.
        ownerUid = orderModel.getObject_owner_uid();
        presenter.loadBlackList(orderModel.getObject_owner_uid());

        goodsAdapter.setItems(orderModel.getGoods());
        orderStatus = OrderItemBuilder.resolveStatusCode(0, orderModel.getOrder_status(),
                orderModel.getRefund_status(), orderModel.getProcess_status());
        goodsAdapter.setOrderType(orderStatus);

        updateActionButtons(orderStatus);

        if (orderStatus == 1 || orderStatus == 2) {
            presenter.loadLogistics(order.getOrder_number());
        }

        if (orderStatus == 33 || orderStatus == -1) {
            setRightVisibility(View.GONE);
        } else {
            setRightVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is used by both applyRefund and openRefundDetail; any other result leaves the
        // detail as it is.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            presenter.loadOrderDetail(orderId, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers methods named onEventMainThread on the main thread. The presenter check
     * covers screens opened with orderId 0, which never create one.
     */
    public void onEventMainThread(RefundStatusChangEvent event) {
        if (presenter == null) {
            return;
        }
        presenter.loadOrderDetail(orderId, false);
    }

    @Override
    public void onLogisticsLoaded(ViewLogisticsModel viewLogisticsModel) {
        if (headerView != null) {
            headerView.setLogisticsInfo(viewLogisticsModel);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first start, before any load, while ownerUid is still 0; after
        // that, each return to this screen refreshes the blacklist.
        if (ownerUid > 0) {
            presenter.loadBlackList(ownerUid);
        }
    }

    @Override
    public void onRemindSuccess(String message) {
        if (TextUtils.isEmpty(message)) {
            ToastUtil.show(R.string.send_tip_success);
        }
    }

    /**
     * Updates the screen locally instead of reloading. Status and process status become 33, so the
     * header is redrawn and only the delete button remains, with the cancel icon hidden.
     */
    @Override
    public void onOrderClosed(String message) {
        ToastUtil.show(R.string.cancel_success);
        orderStatus = 33;
        order.setProcess_status(33);
        headerView.setData(order, false, false);
        updateActionButtons(orderStatus);
    }

    /**
     * Started with request code 1 like applyRefund, so a RESULT_OK reply reloads this order; both
     * the refund code and orderId are passed.
     */
    @Override
    public void openRefundDetail(long orderCode) {
        Intent intent = new Intent(this, OrderRefundDetailActivity.class);
        intent.putExtra("order_code", orderCode);
        intent.putExtra("id", orderId);
        startActivityForResult(intent, 1);
    }
}
