/*
 * Shows a buyer's detail page for an older order as a list view: a header view and a footer view
 * carry status, address and totals, and OrderGoodsAdapter supplies one row per purchased item.
 * initView builds the views and, when an order code was passed in, creates the presenter and asks
 * it for the detail. The presenter calls back into showDetail, which stores the model, fills all
 * three parts and, for two process states, shows the logistics bar and requests tracking data that
 * arrives in showLogistics. Refund screens started with request code 1 trigger a reload when they
 * return RESULT_OK, and so does a successful receipt confirmation.
 */
package com.ixrilia.hs.ui.order.buyer.detail.old;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.im.NimAccountManager;
import com.ixrilia.hs.im.SessionHelper;
import com.ixrilia.hs.ui.kefu.LoginKeFuActivity;
import com.ixrilia.hs.ui.order.buyer.complaint.ComplaintActivity;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailHeaderView;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailModel;
import com.ixrilia.hs.ui.order.buyer.detail.old.refund.OldOrderRefundDetailActivity;
import com.ixrilia.hs.ui.order.buyer.logistics.ViewLogisticsModel;
import com.ixrilia.hs.ui.order.buyer.me.OrderItemBuilder;
import com.ixrilia.hs.ui.order.buyer.refund.OrderRefundActivity;
import com.ixrilia.hs.ui.order.buyer.refund.detail.OrderRefundDetailActivity;
import com.ixrilia.hs.ui.order.list.action.OrderRefundCallback;
import com.ixrilia.hs.util.IntentLauncher;

import java.util.ArrayList;

/**
 * 订单详情模块 页面
 */
public class OldOrderDetailActivity extends BaseActivity implements OrderDetailContract.OrderDetailView, OrderRefundCallback {

    private ListView listView;
    private OrderDetailHeaderView headerView;
    private OldOrderDetailFooterView footerView;
    private RelativeLayout logisticsLayout;
    private TextView lookLogisticsView, confirmView, contactView;

    /**
     * 商品适配器
     */
    private OrderGoodsAdapter goodsAdapter;
    private OrderDetailContract.OrderDetailPresenter presenter;
    /**
     * Set only by showDetail. Goods rows exist only after showDetail has filled the adapter, so
     * the refund callbacks from those rows run after this is set.
     */
    private OrderDetailModel orderDetail;

    /**
     * Called by the adapter with the item's refund id as order_code. A non-zero id opens
     * OrderRefundDetailActivity with that id and is_old true. Zero opens
     * OldOrderRefundDetailActivity keyed by the order number as a buyer, and adds the order's
     * postage only when showPostageView is set, which the adapter does for the last goods row.
     */
    @Override
    public void openRefundDetail(String orderNo, boolean showPostageView, long order_code) {
        //退款处理中。退款详情
        Intent intent = new Intent(this, OldOrderRefundDetailActivity.class);
        // The class given to the constructor is replaced by setClass in both branches, so only
        // this test decides the target screen.
        if (order_code != 0) {
            intent.setClass(this, OrderRefundDetailActivity.class);
            intent.putExtra("order_code", order_code);
            intent.putExtra("is_old", true);
        } else {
            intent.setClass(this, OldOrderRefundDetailActivity.class);
            intent.putExtra("order_code", orderNo);
            intent.putExtra("isSeller", false);
            if (showPostageView)
                intent.putExtra("postage", this.orderDetail.getPostage());
        }
        startActivity(intent);
    }

    public void openRefundApply(String orderNumber) {
        Intent intent = new Intent(this, OrderRefundActivity.class);
        intent.putExtra("order_code", orderNumber);
        // Request code 1 makes onActivityResult reload the detail when the refund screen returns
        // RESULT_OK.
        startActivityForResult(intent, 1);
    }

    @Override
    public void openOldRefundDetail(String orderNumber, boolean showPostage) {
        // Same launch as the zero-id branch of openRefundDetail: the old refund screen for this
        // order as buyer, with postage only when asked.
        Intent intent = new Intent(this, OldOrderRefundDetailActivity.class);
        intent.putExtra("order_code", orderNumber);
        intent.putExtra("isSeller", false);
        if (showPostage) {
            intent.putExtra("postage", orderDetail.getPostage());
        }
        startActivity(intent);
    }

    /**
     * 申请退款
     */
    @Override
    public void applyRefund(String orderNumber, long refundId) {
        // The adapter passes the item's own id here, and findRefundGoods keeps the goods whose
        // refund id equals it. Request code 1 makes a RESULT_OK return reload the detail.
        Intent intent = new Intent(this, OrderRefundActivity.class);
        intent.putExtra("id", refundId);
        intent.putExtra("data", findRefundGoods(refundId));
        startActivityForResult(intent, 1);
    }

    public void openComplaint() {
        // The complaint screen needs the order number, so nothing opens before the detail has
        // loaded.
        if (orderDetail != null) {
            Intent intent = new Intent(this, ComplaintActivity.class);
            intent.putExtra("order_code", orderDetail.getOrder_number());
            startActivity(intent);
        }
    }


    public void confirmReceipt() {
        if (orderDetail != null) {
            // Asks the user first. Only OK shows the loading dialog and sends the request, whose
            // success arrives in onConfirmSuccess.
            showMessageDialog(R.string.confirm_msg, new ConfirmDialog.OnConfirmListener() {
                @Override
                public void ok() {
                    showDefaultLoadingDialog();
                    presenter.confirmReceipt(orderDetail.getOrder_number());
                }
            });
        }
    }

    /**
     * 从订单中获取具体的退款商品
     *
     * @return 商品
     */
    public ArrayList<OrderDetailModel.GoodsBean> findRefundGoods(long refundId) {
        // Scans every goods row. With refund ids 5, 0, 5 and refundId 5, the result holds the
        // first and third rows, and no match gives an empty list.
        ArrayList<OrderDetailModel.GoodsBean> dataList = new ArrayList<>(1);
        for (OrderDetailModel.GoodsBean item : orderDetail.getGoods()) {
            if (item.getRefund_id() == refundId)
                dataList.add(item);
        }
        return dataList;
    }

    @Override
    public void showLogistics(ViewLogisticsModel data) {
        // Guards against tracking data arriving when the header has not been created.
        if (headerView != null)
            headerView.setLogisticsInfo(data);
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        if (orderDetail == null)//详情尚未加载
            return;
        switch (v.getId()) {
            // iv_share is the title-bar icon that initView sets to the complaint drawable, so it
            // opens a complaint rather than sharing.
            case R.id.iv_share:
                openComplaint();
                break;
            case R.id.tv_confirm:
                confirmReceipt();
                break;
            case R.id.tv_look_logistics:
                // Passes the order number with the seller's phone, nickname and uid to the
                // logistics screen.
                IntentLauncher.openLogisticsDefault(this, orderDetail.getOrder_number(), orderDetail.getSeller_phone(), orderDetail.getUser_nicename(), orderDetail.getObject_owner_uid());
                break;
            case R.id.tv_contact:
                // As the seller card's contact button: is_proprietary 0 opens a private chat with
                // the seller, any other value the customer-service screen.
                if (orderDetail.getIs_proprietary() == 0) {
                    SessionHelper.startP2PSession(this, NimAccountManager.getInstance().buildAccountId(orderDetail.getObject_owner_uid()), null);
                } else {
                    Intent intent = new Intent(this, LoginKeFuActivity.class);
                    intent.putExtra("img_selected", 1);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfirmSuccess(String orderNumber) {
        // Reloads by the stored order number rather than the argument, and showDetail then redraws
        // the page with the new status.
        presenter.loadDetail(orderDetail.getOrder_number());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_old_order_detail;
    }

    /**
     * Empty because the activity shows its own dialog through showDefaultLoadingDialog before each
     * request, so the presenter's start hook has nothing to do.
     */
    @Override
    public void showLoading() {

    }

    /**
     * Empty because showDetail and showErrorMessage dismiss the loading dialog themselves.
     */
    @Override
    public void dismissDialog() {

    }

    @Override
    public void initView() {
        setTitle(R.string.order_detail);
        setShareIconResource(R.drawable.ic_complaint);
        // If this extra is missing or empty, no presenter is created and no request is sent, so
        // the page stays empty.
        String orderCode = getIntent().getStringExtra("order_code");
        listView = (ListView) findViewById(R.id.list_view);

        logisticsLayout = (RelativeLayout) findViewById(R.id.logistics_layout);
        // Hidden until showDetail picks a layout from the order's process status.
        logisticsLayout.setVisibility(View.GONE);
        lookLogisticsView = (TextView) findViewById(R.id.tv_look_logistics);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        contactView = (TextView) findViewById(R.id.tv_contact);
        lookLogisticsView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        contactView.setOnClickListener(this);

        headerView = new OrderDetailHeaderView(this, this);
        footerView = new OldOrderDetailFooterView(this);

        // Header and footer are added before setAdapter, which ListView requires on older platform
        // versions.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);

        // Starts with no items, which showDetail supplies. With this activity as the refund
        // listener, row buttons call openRefundDetail and applyRefund.
        goodsAdapter = new OrderGoodsAdapter(this, null, R.layout.item_order_detail, Glide.with(this));
        goodsAdapter.setRefundListener(this);
        listView.setAdapter(goodsAdapter);

        if (!TextUtils.isEmpty(orderCode)) {
            showDefaultLoadingDialog();
            presenter = new OrderDetailPresenterImpl(this);
            presenter.loadDetail(orderCode);
        }

        // 首次布局完成后让列表回到顶部
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first limits the scroll to the first layout pass, so later
                // relayouts keep the user's position.
                listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listView.scrollTo(0, 0);
            }
        });

    }

    @Override
    public void showErrorMessage(int method, int mark, String errorMsg) {
        // Only closes the dialog; no message is shown, and the page keeps whatever it showed
        // before.
        dismissLoadingDialog();
    }

    @Override
    public void showDetail(OrderDetailModel data) {
        dismissLoadingDialog();
        this.orderDetail = data;
        headerView.setData(data, false, true);
        footerView.setData(data);
        goodsAdapter.setItems(data.getGoods());
        // Status 1 shows the bar with both the confirm-receipt and view-logistics buttons. Status
        // 2 shows it without confirm. Any other value hides all three. Both shown cases request
        // tracking data for the header.
        int status = OrderItemBuilder.getPriorityProcessStatusWithResale(data);
        if (status == 1) {
            logisticsLayout.setVisibility(View.VISIBLE);
            confirmView.setVisibility(View.VISIBLE);
            lookLogisticsView.setVisibility(View.VISIBLE);
            presenter.loadLogistics(data.getOrder_number());
        } else if (status == 2) {
            confirmView.setVisibility(View.GONE);
            logisticsLayout.setVisibility(View.VISIBLE);
            lookLogisticsView.setVisibility(View.VISIBLE);
            presenter.loadLogistics(data.getOrder_number());
        } else {
            logisticsLayout.setVisibility(View.GONE);
            lookLogisticsView.setVisibility(View.GONE);
            confirmView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the refund screens use request code 1; a cancelled or failed return leaves the page
        // unchanged.
        if (1 == requestCode && Activity.RESULT_OK == resultCode) {
            presenter.loadDetail(orderDetail.getOrder_number());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is created in initView; the check covers a destroy that happens before it
        // exists.
        if (goodsAdapter != null)
            goodsAdapter.release();
    }
}
