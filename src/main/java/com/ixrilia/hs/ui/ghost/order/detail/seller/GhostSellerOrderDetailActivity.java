/*
 * Shows one ghost order to the seller, using the same layout and row adapter as the buyer screen.
 * initView loads the order through the presenter; showOrderDetail stores it, fills the header,
 * footer and adapter, sets the bottom buttons and, for status 3 or 4, loads logistics into the
 * footer. Bottom buttons open the logistics view or the shipment screen, and returning from the
 * shipment screen or the note editor updates the page through onActivityResult. Contact requests
 * for a phone number go through a CALL_PHONE permission check, with the number kept in a field
 * until the permission result arrives.
 */
package com.ixrilia.hs.ui.ghost.order.detail.seller;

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
import com.ixrilia.hs.dialog.MessageDialog2;
import com.ixrilia.hs.ui.ghost.order.detail.buyer.GhostOrderDetailAdapter;
import com.ixrilia.hs.ui.ghost.order.list.GhostOrderListModel;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailHeaderView;
import com.ixrilia.hs.ui.order.buyer.logistics.ViewLogisticsModel;
import com.ixrilia.hs.ui.order.common.AddressInfoView;
import com.ixrilia.hs.ui.order.seller.detail.news.SellerOrderDetailFooterView;
import com.ixrilia.hs.ui.order.seller.note.OrderNoteActivity;
import com.ixrilia.hs.ui.shipments.ShipmentStoreActivity;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.IntentLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * 卖家订单详情
 */
public class GhostSellerOrderDetailActivity extends BaseActivity implements SellerOrderDetailContract.SellerOrderView, AddressInfoView.OnContactListener {

    private ListView listView;
    private OrderDetailHeaderView headerView;
    private SellerOrderDetailFooterView footerView;
    private GhostOrderDetailAdapter adapter;
    private View bottomLayout;
    private CustomTextView button1;
    private CustomTextView button2;
    private CustomTextView button3;
    private String orderCode;
    private SellerOrderDetailContract.SellerOrderPresenter presenter;
    private GhostOrderListModel order;
    /**
     * Last number passed to onContact, kept so the call can still be placed after the permission
     * callback.
     */
    private String phoneNumber;
    private int pagerIndex;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView() {
        setTitle(R.string.order_detail);
        orderCode = getIntent().getStringExtra("order_code");
        // -1 when the caller gave no pager index; it is forwarded to the shipment screen.
        pagerIndex = getIntent().getIntExtra("current_pager", -1);
        listView = (ListView) findViewById(R.id.list_view);
        button1 = (CustomTextView) findViewById(R.id.tv_button_1);
        button2 = (CustomTextView) findViewById(R.id.tv_button_2);
        button3 = (CustomTextView) findViewById(R.id.tv_button_3);
        bottomLayout = findViewById(R.id.bottom_layout);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        headerView = new OrderDetailHeaderView(this, this);
        footerView = new SellerOrderDetailFooterView(this, this, this);
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        adapter = new GhostOrderDetailAdapter(this, null, R.layout.item_ghost_order_detail);
        listView.setAdapter(adapter);
        // A presenter is created only for a non-empty order code; otherwise order stays null and
        // clickView ignores every click, so the presenter is never reached.
        if (!TextUtils.isEmpty(orderCode)) {
            presenter = new SellerOrderPresenterImpl(this);
            presenter.loadOrderDetail(orderCode, true);
        }
        // Resets the list to the top once, after its first layout; the listener unregisters itself
        // so later layouts do not move the list.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listView.scrollTo(0, 0);
            }
        });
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
    public void showOrderDetail(GhostOrderListModel order) {
        this.order = order;
        headerView.setData(order, true);
        footerView.setData(order);
        List<GhostOrderListModel> list = new ArrayList<>(1);
        list.add(order);
        adapter.setItems(list);
        updateBottomButtons(order.getOrder_status());
        // Status 3 or 4 loads logistics, which showLogistics puts in the footer.
        if (order.getOrder_status() == 3 || order.getOrder_status() == 4) {
            presenter.loadLogistics(this.order.getDelivery_sn(), order.getDelivery_name());
        }
    }

    @Override
    public void onContact(String phone) {
        // An empty number is ignored.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        phoneNumber = phone;
        // Before API level 23 (M) the permission is granted at install time, so the call is placed
        // directly; from M on it must be checked at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkCallPermission();
        } else {
            AppUtils.callPhone(this, phone);
        }
    }


    public void checkCallPermission() {

        // If the permission is not yet granted, it is requested with code 4 and the call waits for
        // onRequestPermissionsResult; if it is granted, the stored number is dialed at once.
        boolean flag = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        if (!flag) {
            String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
            ActivityCompat.requestPermissions(this, permissions, 4);

        } else {
            AppUtils.callPhone(this, phoneNumber);
        }


    }

    public void showConfirmReceiptDialog() {
        // Does nothing until an order has loaded.
        if (order != null) {
            MessageDialog2 dialog = new MessageDialog2();
            dialog.setMessage(getString(R.string.confirm_msg));
            dialog.setOkListener(new MessageDialog2.ConfirmListener() {
                @Override
                public void ok() {
                    showDefaultLoadingDialog();
                }
            });
            dialog.show(getSupportFragmentManager(), "");
        }
    }

    public void openLogistics() {
        IntentLauncher.openViewLogistics(this, order.getOrder_sn(),
                order.getDelivery_sn(),
                order.getDelivery_name(),
                order.getSeller_telphone(),
                order.getSeller_nickname(),
                order.getSeller_id(),
                false, false);
    }

    /**
     * The action follows the button's visible text as set by updateBottomButtons. Both shipment
     * launches use request code 2 and from_page 3; immediate_delivery also forwards the pager
     * index, while modify_logistics sets type to true instead.
     */
    public void onBottomButtonClick(TextView tv) {
        String button = tv.getText().toString().trim();
        if (getString(R.string.look_logistics).equals(button)) {
            openLogistics();
        } else if (getString(R.string.immediate_delivery).equals(button)) {
            Intent intent = new Intent(this, ShipmentStoreActivity.class);
            intent.putExtra("order_code", orderCode);
            intent.putExtra("current_pager", pagerIndex);
            intent.putExtra("from_page", 3);
            startActivityForResult(intent, 2);
        } else if (getString(R.string.modify_logistics).equals(button)) {
            Intent intent = new Intent(this, ShipmentStoreActivity.class);
            intent.putExtra("order_code", orderCode);
            intent.putExtra("type", true);
            intent.putExtra("from_page", 3);
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public void showLogistics(ViewLogisticsModel info) {
        if (footerView != null) {
            footerView.setLogisticsInfo(info);
        }
    }

    /**
     * All views are reset to visible before the status is applied, so a reload does not keep
     * buttons hidden for the old status. Status 2 shows only immediate_delivery, 3 shows
     * modify_logistics and look_logistics, 4 shows only look_logistics, and any other status hides
     * the bar.
     */
    public void updateBottomButtons(int status) {
        bottomLayout.setVisibility(View.VISIBLE);
        button1.setVisibility(View.VISIBLE);
        button2.setVisibility(View.VISIBLE);
        button3.setVisibility(View.VISIBLE);
        if (status == 3) {
            button1.setText(R.string.modify_logistics);
            button2.setText(R.string.look_logistics);
            button3.setVisibility(View.GONE);
        } else if (status == 4) {
            button3.setVisibility(View.GONE);
            button2.setVisibility(View.GONE);
            button1.setText(R.string.look_logistics);
        } else if (status == 2) {
            button3.setVisibility(View.GONE);
            button2.setVisibility(View.GONE);
            button1.setText(R.string.immediate_delivery);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        if (order == null) {
            return;
        }
        switch (v.getId()) {
            // Only the first two buttons are routed, because updateBottomButtons hides button3 for
            // every status that keeps the bar visible.
            case R.id.tv_button_1:
            case R.id.tv_button_2: {
                onBottomButtonClick((TextView) v);
                break;

            }
            case R.id.note_layout: {
                Intent intent = new Intent(this, OrderNoteActivity.class);
                intent.putExtra("id", orderCode);
                // Request code 1 brings the edited note back through onActivityResult.
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.logistics_layout:
                openLogistics();
                break;
            case R.id.tv_confirm:
                showConfirmReceiptDialog();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Code 1 copies the returned "data" extra into the footer
        // note; code 2 reloads the order without a loading dialog so the buttons match the new
        // status.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                footerView.setNoteInfo(data.getStringExtra("data"));
            } else if (requestCode == 2) {
                presenter.loadOrderDetail(orderCode, false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any result whose first entry is granted dials the number stored by onContact.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            AppUtils.callPhone(this, phoneNumber);
        }
    }
}
