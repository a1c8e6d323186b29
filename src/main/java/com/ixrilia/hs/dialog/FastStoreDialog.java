/*
 * Dialog with a code input, a scan icon and confirm and cancel buttons. Confirm calls the
 * OkListener but does not close the dialog, so the caller can read getScanCode and decide whether
 * to dismiss. Cancel calls the CancelListener and then dismisses. The scan icon goes through
 * checkPermission, which either asks for camera and storage permission (request code 4) or opens
 * CaptureActivity (request code 1). onRequestPermissionsResult and onActivityResult continue that
 * flow and write a decoded code into the input, and the listeners are cleared both on dismiss and
 * in unregister.
 */
package com.ixrilia.hs.dialog;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialog;
import com.ixrilia.hs.dialog.listener.CancelListener;
import com.ixrilia.hs.dialog.listener.OkListener;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.PermissionUtils;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.widget.ScanQRCodeInputView;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

public class FastStoreDialog extends BaseDialog implements View.OnClickListener {


    private ScanQRCodeInputView scanCodeView;
    private TextView okButton; //确认按钮
    private TextView cancelButton; //取消按钮

    private CancelListener cancelListener;
    private OkListener okListener;


    public static FastStoreDialog newInstance() {
        return new FastStoreDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        return inflater.inflate(R.layout.dialog_fast_store, container, false);
    }

    @Override
    public void unregister() {
        cancelListener = null;
        okListener = null;

        if (scanCodeView != null) {
            scanCodeView.setScanQRCodeClickListener(null);
            scanCodeView.getInputCodeEditText().setOnClickListener(null);
        }

        clearClickListeners(okButton, cancelButton);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        scanCodeView = (ScanQRCodeInputView) view.findViewById(R.id.scan_code_view);
        okButton = (TextView) view.findViewById(R.id.check_ok);
        cancelButton = (TextView) view.findViewById(R.id.check_cancel);

        scanCodeView.setLogisticsView(View.GONE);
        scanCodeView.setEditTextBackgroundResource(R.drawable.shape_border_9e9e9e_solid_white);
        scanCodeView.setScanQRCodeClickListener(this);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Taps on the edit text also reach onClick, where only the three listed ids have an
        // effect.
        scanCodeView.getInputCodeEditText().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirm leaves the dialog open; closing it is left to the OkListener's owner.
            case R.id.check_ok:
                if (okListener != null) {
                    okListener.ok();
                }
                break;
            case R.id.check_cancel:
                if (cancelListener != null) {
                    cancelListener.cancel();
                }
                dismiss();
                break;
            case R.id.iv_scan_code:
                checkPermission();
                break;
            default:
                // do nothing
                break;
        }
    }

    /**
     * Nulls both listeners on every dismissal, so a click that arrives later cannot reach the
     * caller.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (okListener != null) {
            okListener = null;
        }

        if (cancelListener != null) {
            cancelListener = null;
        }
    }

    /**
     * Makes the edit text focusable in touch mode before requesting focus, then has AppUtils show
     * the soft keyboard; scanCodeView is only set in onViewCreated, so call this after the view
     * exists.
     */
    public void focusInputAndShowKeyboard() {
        scanCodeView.getInputCodeEditText().setFocusable(true);
        scanCodeView.getInputCodeEditText().setFocusableInTouchMode(true);
        scanCodeView.getInputCodeEditText().requestFocus();

        AppUtils.showKeyboard(getActivity(), true);
    }

    /**
     * On API 23 and up there are three cases: both permissions missing asks for both with code 4;
     * neither denied opens the scanner with code 1; exactly one missing either shows the MIUI
     * dialog or asks for both again. Below API 23 the scanner opens directly.
     */
    public void checkPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int cameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
            int storagePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED && storagePermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 4);
            } else if (cameraPermission != PackageManager.PERMISSION_DENIED && storagePermission != PackageManager.PERMISSION_DENIED) {
                startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 1);
            } else if (new PermissionUtils().isMiuiRom()) {
                // MIUI needs the user to open the permission manually
                new PermissionUtils().showCameraAndStorageDialog(getActivity());
            } else {
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 4);
            }
        } else {
            startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("scanlog", " fastStoreDialog onActivityResult requestCode " + requestCode);
        //处理扫描结果（在界面上显示）
        if (requestCode == 1) {
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    scanCodeView.setInputScanCode(result);
                } else if (bundle.getInt("result_type") == 2) {
                    ToastUtil.getInstance().showToast("\u89e3\u6790\u4e8c\u7ef4\u7801\u5931\u8d25");
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 4:
                // The scanner opens only when at least two results came back and the first two are
                // granted; they follow the order sent, storage then camera. For example, {GRANTED,
                // DENIED} does nothing, and the user must tap scan again.
                if (grantResults.length > 0
                        && grantResults.length>1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    //点击了同意,调出页面
                    startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 1);
                }
                break;
        }
    }

    public void setOkListener(OkListener okListener) {
        this.okListener = okListener;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Reads the current input text; it needs the view created in onViewCreated.
     */
    public String getScanCode() {
        return scanCodeView.getInputScanCode();
    }
}
