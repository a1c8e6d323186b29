/*
 * Shows one ghost order to the buyer. initView reads the order code and pager index from the
 * intent, builds a list with a header, a footer and a one-row adapter, and asks the presenter to
 * load the order. When the presenter calls showOrder, the order is stored, spread across the
 * header, footer and adapter, and the bottom buttons are set from its status; status 3 or 4 with a
 * delivery number also starts a logistics query whose result goes to the header. Confirming
 * receipt posts an OrderStatusEvent and reloads the order without a loading dialog. Clicks go
 * through clickView, which ignores them all until an order has arrived.
 */
package com.ixrilia.hs.ui.ghost.order.detail.buyer;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.TextView;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.ui.ghost.order.list.GhostOrderListModel;
import com.ixrilia.hs.ui.ghost.order.list.OrderStatusEvent;
import com.ixrilia.hs.ui.order.buyer.complaint.ComplaintActivity;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailFooterView;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailHeaderView;
import com.ixrilia.hs.ui.order.buyer.logistics.ViewLogisticsModel;
import com.ixrilia.hs.util.IntentLauncher;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GhostBuyerOrderDetailActivity extends BaseActivity implements GhostBuyerOrderDetailContract.OrderDetailView {

    private ListView listView;
    private OrderDetailHeaderView headerView;
    private OrderDetailFooterView footerView;
    private GhostOrderDetailAdapter adapter;
    private View bottomLayout;
    private CustomTextView button1;
    private CustomTextView button2;
    private CustomTextView button3;

    /**
     * Set only by showOrder; clickView's null check on it keeps every action from running before
     * the first load succeeds.
     */
    private GhostOrderListModel order;
    private String orderCode;
    private GhostBuyerOrderDetailContract.Presenter presenter;
    /**
     * Pager index from the caller, -1 when the extra is absent; it is sent back in the
     * OrderStatusEvent after receipt is confirmed.
     */
    private int pagerIndex;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView() {
        setTitle(R.string.order_detail);
        orderCode = getIntent().getStringExtra("order_code");
        pagerIndex=getIntent().getIntExtra("current_pager",-1);
        listView = (ListView) findViewById(R.id.list_view);
        button1 = (CustomTextView) findViewById(R.id.tv_button_1);
        button2 = (CustomTextView) findViewById(R.id.tv_button_2);
        button3 = (CustomTextView) findViewById(R.id.tv_button_3);
        bottomLayout = findViewById(R.id.bottom_layout);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);


        headerView = new OrderDetailHeaderView(this, this);
        footerView = new OrderDetailFooterView(this);
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);

        // Starts with no items; showOrder later supplies a one-element list.
        adapter = new GhostOrderDetailAdapter(this, null, R.layout.item_ghost_order_detail);
        listView.setAdapter(adapter);

        // Without an order code no presenter is created and nothing is loaded, so order stays null
        // and every click is ignored.
        if (TextUtils.isEmpty(orderCode)) {
            return;
        }
        presenter = new GhostBuyerOrderDetailPresenter(this);
        presenter.loadOrder(orderCode, true);
        // Scrolls the list back to the top once, after its first layout; the listener removes
        // itself first so later layouts leave the user's scroll position alone.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listView.scrollTo(0, 0);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
    public void showErrorMessage(int id, int status, String message) {
        dismissLoadingDialog();
    }

    @Override
    public void showOrder(GhostOrderListModel order) {
        this.order = order;
        headerView.setData(order, false);
        footerView.setData(order);
        // The adapter shows a single row holding this order's goods.
        List<GhostOrderListModel> list = new ArrayList<>(1);
        list.add(order);
        adapter.setItems(list);
        updateBottomButtons(order.getOrder_status());
        // Logistics are queried only for status 3 or 4 and only when a delivery number exists; for
        // example, status 3 with an empty delivery_sn skips the query.
        if ((order.getOrder_status() == 3 || order.getOrder_status() == 4)
                && !TextUtils.isEmpty(order.getDelivery_sn())) {
            presenter.queryLogistics(order.getDelivery_sn(), order.getDelivery_name());
        }
    }

    public void openComplaint() {
        Intent intent = new Intent(this, ComplaintActivity.class);
        intent.putExtra("order_code", orderCode);
        startActivity(intent);
    }

    public void showConfirmReceiptDialog() {
        showMessageDialog(R.string.confirm_msg, new ConfirmDialog.OkListener() {
            @Override
            public void ok() {
                confirmReceipt();
            }
        });
    }

    private void confirmReceipt() {
        presenter.confirmReceipt(orderCode);
    }

    public void openLogistics() {
        IntentLauncher.openViewLogistics(this, order.getOrder_sn(),
                order.getDelivery_sn(),
                order.getDelivery_name(),
                order.getSeller_telphone(),
                order.getSeller_nickname(),
                order.getSeller_id(),
                true, true);
    }

    /**
     * The action is chosen by the button's visible text, so the labels set in updateBottomButtons
     * decide what each button does. With status 3, button1 reads confirm_store and opens the
     * confirmation dialog, while button2 opens logistics.
     */
    public void onBottomButtonClick(TextView tv) {
        String button = tv.getText().toString().trim();
        if (getString(R.string.confirm_store).equals(button)) {
            showConfirmReceiptDialog();
        } else if (getString(R.string.look_logistics).equals(button)) {
            openLogistics();
        }
    }

    @Override
    public void onReceiptConfirmed(String message) {
        // Posts an OrderStatusEvent carrying the pager index on the default EventBus, then reloads
        // the order without a loading dialog so the buttons match the new status.
        EventBus.getDefault().post(new OrderStatusEvent(1, pagerIndex));
        presenter.loadOrder(orderCode, false);
    }

    @Override
    public void showLogistics(ViewLogisticsModel info) {
        if (headerView != null) {
            headerView.setLogisticsInfo(info);
        }
    }

    /**
     * Every view is made visible first, so a reload with a new status does not keep views hidden
     * for the old one. Status 2 and any unlisted status hide the whole bar; status 3 shows two
     * buttons and status 4 shows one.
     */
    public void updateBottomButtons(int status) {
        bottomLayout.setVisibility(View.VISIBLE);
        button1.setVisibility(View.VISIBLE);
        button2.setVisibility(View.VISIBLE);
        button3.setVisibility(View.VISIBLE);
        if (status == 2) {
            bottomLayout.setVisibility(View.GONE);
        } else if (status == 3) {
            button1.setText(R.string.confirm_store);
            button2.setText(R.string.look_logistics);
            button3.setVisibility(View.GONE);
        } else if (status == 4) {
            button1.setText(R.string.look_logistics);
            button2.setVisibility(View.GONE);
            button3.setVisibility(View.GONE);

        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void clickView(View v) {
        // The base class handles the click first; the order check after it applies only to the
        // cases below.
        super.clickView(v);
        if (order == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_share:
                openComplaint();
                break;
            case R.id.user_info_layout: {
                IntentLauncher.openSellerPersonal(this, order.getSeller_id());
                break;
            }
            case R.id.tv_button_1:
            case R.id.tv_button_2:
            case R.id.tv_button_3: {
                onBottomButtonClick((TextView) v);
                break;

            }
            case R.id.tv_confirm:
                showConfirmReceiptDialog();
                break;
            case R.id.logistics_layout:
            case R.id.tv_look_logistics: {
                openLogistics();
                break;
            }
        }
    }
}
