/*
 * Collects a tracking number and an express company name and submits a shipment. The from_page
 * extra decides which ids initView reads and which presenter call submitShipment makes. The list
 * path changes a shipment by order code. The order path changes one order's shipment, ships a
 * batch of order ids, or ships for a user. The refund path ships a refund. The number can be typed
 * or scanned with CaptureActivity, and a scanned number is sent to the presenter, whose first
 * matching company fills the name. confirmShipment needs both fields non-empty and a confirmation
 * before submitting, and every success callback sets RESULT_OK and finishes.
 */
package com.ixrilia.hs.ui.shipments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.common.ui.CustomTextView;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.dialog.ExpressCompanyDialog;
import com.ixrilia.hs.ui.ghost.order.list.OrderStatusEvent;
import com.ixrilia.hs.ui.order.seller.list.SelectableItem;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.PermissionUtils;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ShipmentStoreActivity extends BaseActivity implements ShipmentContract.ShipmentView,
        ExpressCompanyDialog.OnExpressCompanySelectedListener {
    /**
     * Values of the from_page extra. A missing extra is treated as FROM_LIST.
     */
    public static final int FROM_ORDER = 1;
    public static final int FROM_REFUND = 2;
    public static final int FROM_LIST = 3;
    private ShipmentContract.ShipmentPresenter presenter;
    private TextView expressNameView;
    private ImageView scanButton;
    private EditText expressNumberInput;
    private TextView resetView;
    private CustomTextView finishButton;
    /**
     * Only read for FROM_LIST and passed back in the OrderStatusEvent; it defaults to -1.
     */
    private int currentPager;
    private int fromPage;
    private String orderCode;
    private boolean isModify;
    /**
     * Batch order ids from the "id" extra. When null, submitShipment ships for the user instead
     * and onOrderShipped posts a SelectableItem.
     */
    private long[] orderIds;
    private long orderId;
    private int userId;
    private long refundId;

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    /**
     * Errors show no message here, and the loading dialog is closed through dismissDialog.
     */
    @Override
    public void showErrorMessage(int apiCode, int errorCode, String error) {
    }

    @Override
    public void onCompanySelected(String expressName) {
        // Relabels the reset view once a company has been picked.
        expressNameView.setText(expressName);
        resetView.setText(R.string.reset_select);
    }

    @Override
    public void initView() {
        setTitle(R.string.tv_delivery);
        fromPage = getIntent().getIntExtra("from_page", FROM_LIST);
        orderCode = getIntent().getStringExtra("order_code");
        // The boolean "type" extra selects modify mode, which changes the finish button text, the
        // FROM_ORDER presenter call and the success toast.
        isModify = getIntent().getBooleanExtra("type", false);
        if (fromPage == FROM_LIST) {
            currentPager = getIntent().getIntExtra("current_pager", -1);
        } else if (fromPage == FROM_ORDER) {
            orderId = getIntent().getLongExtra("order_id", 0L);
            orderIds = getIntent().getLongArrayExtra("id");
            userId = getIntent().getIntExtra("user_id", 0);
        } else if (fromPage == FROM_REFUND) {
            refundId = getIntent().getLongExtra("refund_id", 0L);
        }
        scanButton = (ImageView) findViewById(R.id.iv_scan_code);
        expressNumberInput = (EditText) findViewById(R.id.et_input_express_number);
        expressNameView = (TextView) findViewById(R.id.tv_select_express);
        resetView = (TextView) findViewById(R.id.tv_reset_select);
        finishButton = (CustomTextView) findViewById(R.id.tv_finish);
        if (isModify) {
            finishButton.setText(R.string.modify_logistics);
        }
        expressNameView.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        resetView.setOnClickListener(this);
        presenter = new ShipmentPresenter(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_shipment_store;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 1 returns a company name in "name". Request code 2 is the scanner
            // started by openScanner.
            if (requestCode == 1) {
                String expressName = data.getStringExtra("name");
                expressNameView.setText(expressName);
                expressNameView.setTextColor(getResources().getColor(R.color.color_333333));
                return;
            }
            if (requestCode == 2) {
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type 1 carries the decoded text in result_string, and 2 reports a decode
                // failure.
                if (bundle.getInt("result_type") == 1) {
                    String content = bundle.getString("result_string");
                    expressNumberInput.setText(content);
                    expressNumberInput.setSelection(content.length());
                    // The scanned number is looked up right away, and the result comes back
                    // through onExpressListLoaded.
                    presenter.queryExpressCompany(content);

                } else if (bundle.getInt("result_type") == 2) {
                    ToastUtil.showText("解析二维码失败");
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Request code 4 matches the one used in checkScanPermission. At least two results must be
        // present, and the first two must both be granted, before the scanner opens.
        if (requestCode == 4
                && grantResults.length > 0
                && grantResults.length > 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            openScanner();
        }
    }

    @Override
    public void onExpressListLoaded(List<ExpressCompanyModel> expressListVo) {
        //显示第一个快递公司
        if (expressListVo != null && expressListVo.size() > 0) {
            // Only the first company is used. A null or empty list leaves the current name
            // unchanged.
            expressNameView.setText(expressListVo.get(0).getExpName());
            resetView.setText(R.string.reset_select);
        }
    }

    @Override
    public void onOrderShipped(String error) {
        if (orderIds == null) {
            // An event is posted only when no batch ids were given, and it carries the order code.
            EventBus.getDefault().post(new SelectableItem(false, orderCode));
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onShipmentSuccess(String error) {
        // Modify mode only shows a toast. A new shipment also posts status 2 with the list page it
        // came from.
        if (isModify) {
            ToastUtil.show(R.string.modify_success);
        } else {
            ToastUtil.show(R.string.send_store_success);
            EventBus.getDefault().post(new OrderStatusEvent(2, currentPager));
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onModifySuccess(String error) {
        ToastUtil.show(R.string.modify_success);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRefundSuccess(String error) {
        Intent intent = new Intent();
        // The refund id is returned to the caller under "id".
        intent.putExtra("id", refundId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            case R.id.iv_scan_code:
                checkScanPermission();
                break;
            // Both the reset view and the name view open the company picker.
            case R.id.tv_reset_select:
            case R.id.tv_select_express:
                showExpressPicker();
                break;
            case R.id.tv_finish:
                confirmShipment();
                break;
        }
    }

    public void checkScanPermission() {
        // 申请打开相机权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils mPermissionUtils = new PermissionUtils();
            // request permission
            if (!mPermissionUtils.requestPermissionsOrShowSettings(ShipmentStoreActivity.this, 4)) {
                openScanner();
            }
        } else {
            openScanner();
        }
    }

    /**
     * 提交确认物流信息
     *
     * @param expressName
     * @param expressNumber
     */
    public void submitShipment(String expressName, String expressNumber) {
        // The same two values go to different presenter calls depending on from_page and isModify.
        // Any other from_page value submits nothing.
        if (fromPage == FROM_LIST) {
            presenter.modifyShipment(expressName, expressNumber, orderCode);
        } else if (fromPage == FROM_ORDER) {
            if (isModify) {
                presenter.modifyOrderShipment(orderId, expressNumber, expressName);
            } else {
                if (orderIds != null && orderIds.length > 0) {
                    // The local names hide the fields, so this.orderIds refers to the array. For
                    // example, {11, 12} becomes the list [11, 12].
                    List<Long> orderIds = new ArrayList<>(this.orderIds.length);
                    for (long orderId : this.orderIds) {
                        orderIds.add(orderId);
                    }
                    presenter.shipOrders(orderCode, expressNumber, expressName, orderIds);
                } else {
                    presenter.shipOrderForUser(expressName, expressNumber, orderCode, userId);
                }

            }
        } else if (fromPage == FROM_REFUND) {
            presenter.shipRefund(refundId, expressNumber, expressName);
        }
    }

    /**
     * 判断物流信息是否准确，之后提交服务器
     */
    public void confirmShipment() {
        // Spaces are removed from the number and the name is trimmed, so input made only of blanks
        // fails the empty checks below.
        final String expressNumber = AppUtils.removeSpaces(expressNumberInput.getText().toString());
        final String expressName = expressNameView.getText().toString().trim();
        if (TextUtils.isEmpty(expressNumber)) {
            ToastUtil.show(R.string.please_input_express_number);
            return;
        }
        if (TextUtils.isEmpty(expressName)) {
            ToastUtil.show(R.string.please_input_express_name);
            return;
        }
        showMessageDialog(R.string.send_store_message, new ConfirmDialog.OkListener() {
            @Override
            public void ok() {
                // The request is sent only after the user confirms the dialog.
                submitShipment(expressName, expressNumber);
            }
        });
    }

    /**
     * 根据输入的快递单号获取物流列表
     */
    public void showExpressPicker() {
        ExpressCompanyDialog dialog =
                ExpressCompanyDialog.newInstance(AppUtils.removeSpaces(expressNumberInput.getText().toString()));
        dialog.setOnExpressCompanySelectedListener(this);
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 调用扫描一维、二维码
     */
    public void openScanner() {
        // Request code 2 sends the scan result to the second branch of onActivityResult.
        startActivityForResult(new Intent(ShipmentStoreActivity.this, CaptureActivity.class), 2);
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }
}
