/*
 * Lets a seller refuse a refund. It reads the order code and refund id from the intent and
 * requires a reason that is not blank. After a confirm dialog, it sends action 0 with that reason
 * through ShopApi. On success it shows a toast, sets RESULT_OK and finishes, which makes the
 * detail screen reload; on an API error it only dismisses the loading dialog and stays open.
 */
package com.ixrilia.hs.ui.order.buyer.detail.old.refund;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class RefuseRefundActivity extends BaseActivity {

    private TextView confirmButton;
    private EditText reasonEdit;
    private String orderCode;
    private int refundId;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_refuse_refund;
    }


    @Override
    public void initView() {
        setTitle(R.string.reject_refund);
        confirmButton = (TextView) findViewById(R.id.tv_refuse_refund_confirm_commint);
        reasonEdit = (EditText) findViewById(R.id.edit_refuse_refund);
        confirmButton.setOnClickListener(this);
        orderCode = getIntent().getStringExtra("order_code");
        // The refund id is 0 when the caller gives no "refund_id" extra.
        refundId = getIntent().getIntExtra("refund_id", 0);
    }

    private void submitRefuse(String content) {
        // Action 0 means refuse, matching action 1 for agree in the detail screen.
        sendRefundAction(orderCode, refundId, 0, content);
    }

    public void sendRefundAction(String orderCode, int refundId, int action, String reason) {
        ShopApi.getInstance().processRefund(orderCode, refundId, action, reason, new Action0() {
            @Override
            public void call() {
                showDefaultLoadingDialog();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int subCode, String msg) {
                // The error code and message are not shown; only the loading dialog is closed.
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissLoadingDialog();
                ToastUtil.showResToast(R.string.update_address_success);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_refuse_refund_confirm_commint) {
            // Trimming means a reason made only of whitespace counts as empty and is rejected.
            final String reason = reasonEdit.getText().toString().trim();
            if (TextUtils.isEmpty(reason)) {
                ToastUtil.showTextToast(getString(R.string.tips_please_input_refuse_refund_reason));
                return;
            }
            // The trimmed reason is captured in the final variable so the confirm callback submits
            // exactly the text that was checked.
            showMessageDialog(R.string.dialog_refuse_refund, () -> submitRefuse(reason));
        }


    }
}
