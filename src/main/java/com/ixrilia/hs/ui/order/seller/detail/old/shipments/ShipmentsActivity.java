/*
 * Collects the courier company and tracking number for the order passed in the "data" extra, then
 * ships it through ShipmentsPresenterImpl. The company comes back from ExpressListActivity under
 * request code 1. The number is typed in or filled from a scan in CaptureActivity under request
 * code 2, and the scan permission request uses code 4. The confirm button first shows a dialog;
 * submitShipment then checks both fields before it calls the presenter, and a successful shipment
 * sets RESULT_OK and closes the screen. Without an order the presenter is never created, and
 * clickView ignores every tap.
 */
package com.ixrilia.hs.ui.order.seller.detail.old.shipments;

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

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailModel;
import com.ixrilia.hs.ui.order.seller.detail.old.express.ExpressListActivity;
import com.ixrilia.hs.util.PermissionUtils;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

public class ShipmentsActivity extends BaseActivity implements ShipmentsContract.ShipmentsView {
    private ImageView scanButton;
    private EditText expressNumberInput;
    private TextView confirmView, receiverNameView, phoneView, addressView, expressNameView;
    private ShipmentsContract.ShipmentsPresenter presenter;
    private OrderDetailModel orderDetail;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_shipments;
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    public void requestScanPermission() {
        // Before Android 6.0 permissions are granted at install time, so the scanner opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When this returns false the scanner opens at once. Otherwise it opens from
            // onRequestPermissionsResult with code 4 once both results are granted.
            if (!new PermissionUtils().requestPermissionsOrShowSettings(this, 4)) {
                openScanner();
            }
        } else {
            openScanner();
        }
    }

    /**
     * 提交请求
     */
    public void submitShipment() {
        String expressNumber = expressNumberInput.getText().toString().trim();
        String expressName = expressNameView.getText().toString().trim();

        // The number is checked before the name, so with both fields empty only the number prompt
        // shows.
        if (TextUtils.isEmpty(expressNumber)) {
            ToastUtil.showRes(R.string.please_input_express_number);
            return;
        }

        if (TextUtils.isEmpty(expressName)) {
            ToastUtil.showRes(R.string.please_input_express_name);
            return;
        }

        // Reached only through clickView, which returns early when orderDetail is null, so the
        // order and its customer's user id are available here.
        presenter.shipGoods(expressName, expressNumber, orderDetail.getOrder_number(), orderDetail.getCustomer_info().getUser_id());
    }

    public void confirmSubmit() {
        // Submission runs only from the dialog's OK callback; closing the dialog any other way
        // sends nothing.
        showMessageDialog(R.string.send_store_message, new ConfirmDialog.OkListener() {
            @Override
            public void ok() {
                submitShipment();
            }
        });
    }

    public void openScanner() {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, 2);
    }

    @Override
    public void onShipSuccess(String msg) {
        ToastUtil.showRes(R.string.send_store_success);
        // RESULT_OK tells the launching screen that the order was shipped.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        // The presenter exists only when orderDetail was present, so returning here keeps every
        // action away from a null presenter.
        if (orderDetail == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_scan_code:
                // 获取扫描二维码
                requestScanPermission();
                break;
            case R.id.tv_common_confirm:
                // 确认发货接口
                confirmSubmit();
                break;
            case R.id.tv_select_express:
                startActivityForResult(new Intent(this, ExpressListActivity.class), 1);
                break;
        }
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void initView() {
        setTitle(R.string.send_store);
        orderDetail = getIntent().getParcelableExtra("data");
        scanButton = (ImageView) findViewById(R.id.iv_scan_code);
        expressNumberInput = (EditText) findViewById(R.id.et_input_express_number);
        confirmView = (TextView) findViewById(R.id.tv_common_confirm);
        receiverNameView = (TextView) findViewById(R.id.tv_receiver_name);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        addressView = (TextView) findViewById(R.id.tv_address);
        expressNameView = (TextView) findViewById(R.id.tv_select_express);

        expressNameView.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        confirmView.setText(R.string.confirm_send_store);
        if (orderDetail != null) {
            presenter = new ShipmentsPresenterImpl(this);
            OrderDetailModel.CustomerInfoBean customerInfo = orderDetail.getCustomer_info();
            receiverNameView.setText(customerInfo.getReal_name());
            phoneView.setText(customerInfo.getTelphone());
            // Joins the four address fields in the order shown, with no separators.
            addressView.setText(customerInfo.getProvice() + customerInfo.getCity() + customerInfo.getCountry() + customerInfo.getAddress());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results from either screen are ignored and the current fields are kept.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                String name = data.getStringExtra("name");
                expressNameView.setText(name);
                // Recolours the label once a company has been picked.
                expressNameView.setTextColor(getResources().getColor(R.color.color_333333));
            } else if (requestCode == 2) {
                if (data == null) {
                    return;
                }
                //处理扫描结果（在界面上显示）
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type 1 carries the decoded text in result_string; 2 signals that decoding
                // failed.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    expressNumberInput.setText(result);
                    // Moves the cursor to the end of the scanned number so further typing appends
                    // to it.
                    expressNumberInput.setSelection(result.length());
                } else if (bundle.getInt("result_type") == 2) {
                    ToastUtil.showText("解析二维码失败");
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 4: {
                // The first two permissions must both be granted; if either is denied, the scanner
                // is not opened.
                if (grantResults.length > 0 && grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openScanner();
                }
                break;
            }
        }
    }

    @Override
    public void showErrorMessage(int errId, int errType, String errMessage) {

    }
}
