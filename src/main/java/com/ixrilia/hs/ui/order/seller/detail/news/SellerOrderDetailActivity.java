/*
 * Shows a seller's view of one order and runs the seller's actions on it. initView reads the order
 * code from the launching intent, builds the goods list with its header and footer views, and asks
 * the presenter to load the order. The presenter answers through the View2 callbacks.
 * showOrderDetail stores the model, works out one combined status code and relabels the bottom
 * buttons to match. Button clicks are matched to actions by the button's visible text, so
 * updateButtons and handleButtonClick must use the same string resources. Actions that change the
 * order end by reloading it or by updating the footer, and onResume refreshes the buyer's block
 * status.
 */
package com.ixrilia.hs.ui.order.seller.detail.news;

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

import com.bumptech.glide.Glide;
import com.common.ui.CustomTextView;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.dialog.RefundPriceDialog;
import com.ixrilia.hs.dialog.listener.OkCallback;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailHeaderView;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailModel;
import com.ixrilia.hs.ui.order.buyer.logistics.ViewLogisticsModel;
import com.ixrilia.hs.ui.order.buyer.me.DeleteOrderEvent;
import com.ixrilia.hs.ui.order.buyer.me.OrderItemBuilder;
import com.ixrilia.hs.ui.order.buyer.refund.detail.OrderRefundDetailActivity;
import com.ixrilia.hs.ui.order.common.AddressInfoView;
import com.ixrilia.hs.ui.order.common.DeliveryListActivity;
import com.ixrilia.hs.ui.order.seller.note.OrderNoteActivity;
import com.ixrilia.hs.ui.user.blacklist.BlackListModel;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.IntentLauncher;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * orderModel stays null until the first successful load. The presenter is only created when the
 * intent carries a nonzero order code, so every presenter call here depends on that load having
 * started.
 */
public class SellerOrderDetailActivity extends BaseActivity implements SellerOrderDetailContract.View2, SellerOrderGoodsAdapter.RefundClickListener, AddressInfoView.OnContactListener {
    /**
     * The three bottom buttons. Their labels and visibility are reset on every load by
     * updateButtons, and every branch there hides button3.
     */
    private CustomTextView button1, button2, button3;
    private OrderDetailHeaderView headerView;
    private SellerOrderDetailFooterView footerView;
    private ListView listView;
    private SellerOrderGoodsAdapter goodsAdapter;
    /**
     * Read from the "order_code" extra, with 0 meaning absent. It is used to reload the detail,
     * open the note editor and close the order.
     */
    private long orderCode;
    private SellerOrderDetailContract.Presenter presenter;
    private OrderDetailModel orderModel;
    /**
     * The combined status from OrderItemBuilder.resolveStatusCode. It picks both the buttons and
     * the goods adapter mode.
     */
    private int orderStatus;
    /**
     * 买家的ID
     */
    private long customerUserId;
    /**
     * 联系买家时 买家的电话
     */
    private String phoneNumber;


    @Override
    public void clickView(View v) {
        super.clickView(v);
        // Clicks before the first successful load are ignored, because most cases below read
        // orderModel.
        if (orderModel == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.logistics_layout: {
                contactCustomer();
                break;
            }
            // Buttons 1 and 2 share one handler that chooses the action from the button's current
            // label.
            case R.id.tv_button_1: {
                handleButtonClick((TextView) v);
                break;
            }
            case R.id.tv_button_2: {
                handleButtonClick((TextView) v);
                break;
            }
            case R.id.note_layout: {
                Intent intent = new Intent(this, OrderNoteActivity.class);
                intent.putExtra("id", orderCode);
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.tv_confirm: {
                confirmOrder();
            }
            default:
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_detail;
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
    public void onShipSuccess(String information) {
        // After a shipment the detail is reloaded with false as the second argument, as in the
        // other refreshes here. Only initView's first load passes true.
        presenter.loadOrderDetail(orderCode, false);//重新获取订单的详细信息
    }

    @Override
    public void showOrderDetail(OrderDetailModel orderData) {

        // A null result leaves the previous model, buttons and footer unchanged.
        if (orderData == null) {
            return;
        }
        orderModel = orderData;
        headerView.setData(orderData, true, false);
        footerView.setData(orderData, false);
        // This assumes customer info is present. The stored id lets onResume refresh the block
        // status later.
        customerUserId = orderData.getCustomer_info().getUser_id();
        presenter.loadBlockStatus(customerUserId);
        goodsAdapter.setItems(orderData.getGoods());
        int serverStatus = orderData.getOrder_status();
        int refundState = orderData.getRefund_status();
        int defaultRemark = orderData.getProcess_status();
        // The first argument is always 0. The result drives the adapter mode and the buttons; for
        // example, a result of 0 shows a single immediate-delivery button.
        orderStatus = OrderItemBuilder.resolveStatusCode(0, serverStatus, refundState, defaultRemark);
        goodsAdapter.setMode(orderStatus);
        updateButtons(orderStatus);
        // Logistics are only queried for statuses 1 and 2, the two states whose first button reads
        // look-logistics.
        if (orderStatus == 1 || orderStatus == 2) {//查看物流
            presenter.queryLogistics(orderModel.getOrder_number());
        }

    }

    @Override
    public void onPostageUpdated(String postage) {//修改邮费成功
        presenter.loadOrderDetail(orderCode, false);
    }

    @Override
    public void showErrorMessage(int errorType, int code, String message) {
        // Errors only close the loading dialog; nothing is shown to the user here.
        dismissLoadingDialog();
    }

    @Override
    public void showLogistics(ViewLogisticsModel logisticsModel) {
        if (footerView != null) {
            footerView.setLogisticsInfo(logisticsModel);
        }
    }

    @Override
    public void showSellerRemark(String message) {
        ToastUtil.show(R.string.modify_success);
        presenter.loadOrderDetail(orderCode, false);
    }

    @Override
    public void showCloseResult(final String message) {
        // finish only schedules the close, so orderModel is still readable on the next line. The
        // DeleteOrderEvent carries the order number to any EventBus subscriber.
        ToastUtil.show(R.string.delete_address_success);
        finish();
        EventBus.getDefault().post(new DeleteOrderEvent(orderModel.getOrder_number()));
    }

    @Override
    public void onContact(final String phone) {//打电话 联系买家
        // Null or empty numbers are ignored. Otherwise the number is kept in phoneNumber, because
        // after a permission request dialing happens later in onRequestPermissionsResult.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        this.phoneNumber = phone;
        // Runtime permission checks apply from API 23 on; older versions dial directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkCallPermission();
        } else {
            dialPhone();
        }
    }

    @Override
    public void onRefundClick(long orderCode) {//退款详情
        Intent intent = new Intent(this, OrderRefundDetailActivity.class);
        intent.putExtra("order_code", orderCode);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the note editor opened from note_layout; its "data" extra goes straight
        // into the footer without a reload. Request 2 is the delivery list opened by
        // openDeliveryList, after which the whole order is reloaded.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                String noteInfo = data.getStringExtra("data");
                footerView.setNoteInfo(noteInfo);
            } else if (requestCode == 2) {//一键发货
                presenter.loadOrderDetail(orderCode, false);
            }
        }
    }

    @Override
    public void initView() {
        setTitle(R.string.order_detail);
        // With the default 0 no presenter is created and nothing is loaded.
        orderCode = getIntent().getLongExtra("order_code", 0);

        listView = (ListView) findViewById(R.id.list_view);
        button1 = (CustomTextView) findViewById(R.id.tv_button_1);
        button2 = (CustomTextView) findViewById(R.id.tv_button_2);
        button3 = (CustomTextView) findViewById(R.id.tv_button_3);

        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);

        headerView = new OrderDetailHeaderView(this, this);
        footerView = new SellerOrderDetailFooterView(this, this, this);

        // The header and footer are added to the list itself, so they scroll together with the
        // goods rows.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        // The adapter starts with no items; showOrderDetail fills it on each load.
        goodsAdapter = new SellerOrderGoodsAdapter(this, null, R.layout.template_item_my_order_goods, Glide.with(this));
        goodsAdapter.setRefundListener(this);
        listView.setAdapter(goodsAdapter);
        if (orderCode != 0) {
            presenter = new SellerOrderDetailPresenter(this);
            presenter.loadOrderDetail(orderCode, true);
        }

        // After the first layout pass the list scrolls back to the top once. The listener removes
        // itself, so later layouts do not reset the scroll.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listView.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
                listView.scrollTo(0, 0);
            }
        });
    }

    /**
     * All three buttons are made visible first, then each branch hides or relabels them. For
     * example, status 33 leaves only button1 showing the delete-order label, and any unlisted
     * status hides all three.
     */
    public void updateButtons(int orderStatus) {
        button1.setVisibility(View.VISIBLE);
        button2.setVisibility(View.VISIBLE);
        button3.setVisibility(View.VISIBLE);
        if (orderStatus == 1) {//查看物流 修改物流
            button1.setText(R.string.look_logistics);
            button2.setText(R.string.modify_logistics);
            button3.setVisibility(View.GONE);
        } else if (orderStatus == 2) {//查看物流
            button3.setVisibility(View.GONE);
            button2.setVisibility(View.GONE);
            button2.setText(R.string.delete_order);
            button1.setText(R.string.look_logistics);
        } else if (orderStatus == -1) {//修改邮费
            button3.setVisibility(View.GONE);
            button2.setVisibility(View.GONE);
            button1.setText(R.string.modify_post_age);
        } else if (orderStatus == 0) {
            button3.setVisibility(View.GONE);
            button2.setVisibility(View.GONE);
            button1.setText(R.string.immediate_delivery);
        } else if (orderStatus == 33) {//删除订单
            button2.setVisibility(View.GONE);
            button3.setVisibility(View.GONE);
            button1.setText(R.string.delete_order);
        } else if (orderStatus == 25) {//查看详情
            button2.setVisibility(View.GONE);
            button3.setVisibility(View.GONE);
            button1.setText(R.string.look_detail);
        } else {//其他状态不显示按钮
            button1.setVisibility(View.GONE);
            button2.setVisibility(View.GONE);
            button3.setVisibility(View.GONE);
        }
    }

    /**
     * The trimmed label is compared with each resource in turn. A label that matches none, such as
     * the look-detail label used for status 25, does nothing. The look-logistics label opens the
     * seller logistics screen through contactCustomer.
     */
    public void handleButtonClick(TextView tv) {
        String action = tv.getText().toString().trim();
        if (getString(R.string.look_logistics).equals(action)) {//查看物流
            contactCustomer();
        } else if (getString(R.string.modify_logistics).equals(action)) {//修改物流
            // This passes no order number and no goods ids; startDelivery takes its status 2
            // branch.
            startDelivery(null, orderCode, 2, 0, null);
        } else if (getString(R.string.modify_post_age).equals(action)) {//修改邮费
            showModifyPostageDialog();
        } else if (getString(R.string.immediate_delivery).equals(action)) {//一键发货
            immediateDelivery();
        } else if (getString(R.string.delete_order).equals(action)) {//删除订单
            confirmDeleteOrder(orderCode);
        }
    }

    /**
     * 快速发货或修改物流
     *
     * @param orderNumber 订单编号
     * @param status      1 快速发货，2 修改物流
     */
    public void startDelivery(String orderNumber, long orderCode, int status, int totalCount, List<Long> goodIds) {
        // With status 1, goodIds must not be null. When its size equals totalCount, null is passed
        // instead of the list: 3 goods with 3 ids gives null, and 3 goods with 2 ids gives the two
        // ids. Any status other than 1 or 2 does nothing.
        if (status == 1) {//快速发货
            if (totalCount == goodIds.size()) {
                IntentLauncher.openShipmentStoreForOrder(this, false, orderNumber, null, orderCode, orderModel.getCustomer_info().getUser_id(), 2);
            } else {
                IntentLauncher.openShipmentStoreForOrder(this, false, orderNumber, goodIds, orderCode, orderModel.getCustomer_info().getUser_id(), 2);
            }
        } else if (status == 2) {//修改物流
            IntentLauncher.openShipmentStoreForOrder(this, true, orderNumber, null, orderCode, 0, 2);
        }
    }

    /**
     * 显示修改邮费对话框
     */
    public void showModifyPostageDialog() {
        final RefundPriceDialog dialog = RefundPriceDialog.newInstance();
        // The title is formatted with the order's current postage.
        dialog.setTitle(getString(R.string.modify_post_age_title, orderModel.getPostage()));
        dialog.setHint(getString(R.string.modify_post_age_hint));

        dialog.setCallback(new OkCallback() {
            @Override
            public void ok() {
                String postage = dialog.getInputText();
                // Input must be non-empty and under 9 characters, so at most 8 digits such as
                // 99999999, which fits in an int. Anything else is ignored without a message.
                if (!TextUtils.isEmpty(postage) && postage.length() < 9) {
                    int shopPostage = Integer.parseInt(postage);
                    // An unchanged value only shows a tip. A changed one goes to the presenter,
                    // and onPostageUpdated then reloads the order.
                    if (shopPostage != orderModel.getPostage()) {//对比数据 修改邮费
                        presenter.updatePostage(orderModel.getOrder_number(), shopPostage);
                    } else {
                        ToastUtil.show(R.string.postage_tip);
                    }

                }
            }
        });

        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 一键发货
     */
    public void immediateDelivery() {
        int goodSize = orderModel.getGoods().size();
        String isRefunds = orderModel.getIsAllRefunds();//全部商品都申请退款了 弹toast提醒
        // A "1" flag means every item is under refund, so nothing can ship.
        if ("1".equals(isRefunds)) {
            ToastUtil.show(R.string.no_send_store_product);
            return;
        }
        // Orders with several goods go through buildFilteredOrder. A single-item order checks its
        // one item directly, and this path assumes the goods list is not empty.
        if (goodSize > 1) {
            final OrderDetailModel orderDetailModel = buildFilteredOrder();
            if (orderDetailModel.getGoods().size() == 0) {//已过滤退款中的商品 没有可以发货的了 则弹出toast提醒
                ToastUtil.show(R.string.no_send_store_product);
                return;
            }
            // If any item, filtered out or not, has is_quanyi 1, the order goes to the quick
            // shipment screen with all item ids. Otherwise the filtered order goes to the delivery
            // list.
            final boolean isQuanYi = hasQuanyiGoods();
            // Pre-sale is detected only among the shippable items. When one exists, the seller
            // must confirm a dialog before either route.
            if (orderDetailModel.isContainerPreSale()) {//有预售商品
                showMessageDialog(R.string.pre_sale_product_msg, new ConfirmDialog.OkListener() {
                    @Override
                    public void ok() {
                        if (isQuanYi) {//存在权益商品  跳转到快速发货界面
                            startDelivery(orderModel.getOrder_number(), orderModel.getId(), 1, goodSize, getGoodsIds());
                        } else {//跳转到正常发货界面
                            openDeliveryList(orderDetailModel);
                        }
                    }
                });
            } else {
                if (isQuanYi) {//存在权益商品  跳转到快速发货界面
                    startDelivery(orderModel.getOrder_number(), orderModel.getId(), 1, goodSize, getGoodsIds());
                } else {//跳转到正常发货界面
                    openDeliveryList(orderDetailModel);
                }
            }
        } else {//只有一件商品的订单
            OrderDetailModel.GoodsBean goodsBean = orderModel.getGoods().get(0);
            final List<Long> poGoodsId = new ArrayList<>(1);
            poGoodsId.add(goodsBean.getId());
            // A pre-sale item, meaning one with a non-empty estimated delivery date and refund
            // status 0 or 2, needs confirmation first. An item with any other refund status is not
            // shipped, and no message is shown.
            if (!TextUtils.isEmpty(goodsBean.getEstimated_delivery_date()) && (goodsBean.getRefund_status() == 0 || goodsBean.getRefund_status() == 2)) {//未退款或退款已取消的商品才弹窗
                showMessageDialog(R.string.pre_sale_product_msg, new ConfirmDialog.OkListener() {
                    @Override
                    public void ok() {
                        startDelivery(orderModel.getOrder_number(), orderModel.getId(), 1, goodSize, poGoodsId);
                    }
                });
            } else {
                if (goodsBean.getRefund_status() == 0 || goodsBean.getRefund_status() == 2) {//未退款或退款已取消的商品
                    startDelivery(orderModel.getOrder_number(), orderModel.getId(), 1, goodSize, poGoodsId);
                }
            }
        }
    }

    /**
     * Request code 2 makes onActivityResult reload the order when this screen returns RESULT_OK.
     */
    public void openDeliveryList(OrderDetailModel orderDetailModel) {
        Intent intent = new Intent(this, DeliveryListActivity.class);
        intent.putExtra("data", orderDetailModel);
        startActivityForResult(intent, 2);
    }

    /**
     * Copies the order's header fields into a new model and keeps only goods with refund status 0
     * or 2; for example, statuses [0, 1, 2] keep the first and third. containerPreSale is true
     * when a kept item has an estimated delivery date, and originGoodsSize records the unfiltered
     * count. The kept goods beans are the same objects, not copies.
     */
    public OrderDetailModel buildFilteredOrder() {
        OrderDetailModel newModel = new OrderDetailModel();
        newModel.setOrder_number(orderModel.getOrder_number());
        newModel.setAttach(orderModel.getAttach());
        newModel.setCustomer_info(orderModel.getCustomer_info());
        newModel.setTotal_counts(orderModel.getTotal_counts());
        newModel.setPostage(orderModel.getPostage());
        newModel.setTotal_fee(orderModel.getTotal_fee());
        int originGoodSize = orderModel.getGoods().size();
        List<OrderDetailModel.GoodsBean> goodsBeans = new ArrayList<>(originGoodSize);
        boolean isPreSale = false;
        for (OrderDetailModel.GoodsBean goodsBean : orderModel.getGoods()) {
            if (goodsBean.getRefund_status() == 0 || goodsBean.getRefund_status() == 2) {//未退款或退款已取消的商品
                if (!TextUtils.isEmpty(goodsBean.getEstimated_delivery_date())) {
                    isPreSale = true;
                }
                goodsBeans.add(goodsBean);
            }
        }
        newModel.setContainerPreSale(isPreSale);
        newModel.setGoods(goodsBeans);
        newModel.setOriginGoodsSize(originGoodSize);
        return newModel;
    }

    /**
     * Collects the ids of every item in the order, including items under refund.
     */
    private List<Long> getGoodsIds() {
        List<Long> poGoodsId = new ArrayList<>();
        for (OrderDetailModel.GoodsBean goodsBean : orderModel.getGoods()) {
            poGoodsId.add(goodsBean.getId());
        }
        return poGoodsId;
    }

    /**
     * Returns true at the first item whose is_quanyi is 1, and false for an empty list.
     */
    private boolean hasQuanyiGoods() {
        for (OrderDetailModel.GoodsBean goodsBean : orderModel.getGoods()) {
            if (goodsBean.getIs_quanyi() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * The result of closing the order arrives in showCloseResult, which finishes the screen.
     */
    public void confirmDeleteOrder(final long orderCode) {//删除订单
        showMessageDialog(R.string.delete_order_msg, new ConfirmDialog.OkListener() {
            @Override
            public void ok() {
                presenter.closeOrder(orderCode);
            }
        });
    }

    public void confirmOrder() {
        if (orderModel != null) {
            showMessageDialog(R.string.confirm_msg, new ConfirmDialog.OkListener() {
                @Override
                public void ok() {
                    showDefaultLoadingDialog();
                }
            });
        }
    }

    /**
     * 查看物流
     */
    public void contactCustomer() {
        // This reads the loaded orderModel and its customer info. clickView guards the first, but
        // the customer info is assumed to be present.
        IntentLauncher.openSellerLogistics(this,
                orderModel.getOrder_number(),
                orderModel.getCustomer_info().getTelphone(),
                orderModel.getCustomer_info().getNick_name(),
                orderModel.getCustomer_info().getUser_id(), false, false);
    }


    /**
     * 给买家打电话
     */
    public void checkCallPermission() {
        // onRequestPermissionsResult does not check request code 4, so any grant of the first
        // permission in a result leads to dialing.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {// 没有权限的时候
            // ask for permission
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 4);

        } else {
            dialPhone();
        }
    }

    public void dialPhone() {
        // Dials the number saved by onContact.
        AppUtils.callPhone(this, phoneNumber);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result, which means the request was cancelled, or a denial does nothing.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            dialPhone();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped until showOrderDetail has stored the buyer id, which also means the presenter
        // exists. Later resumes refresh the header's block flag.
        if (customerUserId > 0) {
            presenter.loadBlockStatus(customerUserId);
        }
    }

    @Override
    public void showBlockStatus(BlackListModel blackListModel) {
        // Results that arrive after the screen has started finishing are dropped, and a null model
        // leaves the header unchanged.
        if (isFinishing()) {
            return;
        }
        if (blackListModel != null) {
            headerView.setBlackListStatus(blackListModel.getBlockStatus());
        }
    }
}
