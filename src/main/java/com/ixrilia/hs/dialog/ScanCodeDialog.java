/*
 * Shows a dialog with a code input that can be filled by typing or by a QR scan. The scan icon
 * calls startScan, which checks camera and storage permissions and then opens CaptureActivity,
 * asks for the permissions, or shows a permission dialog when isMiuiRom is true. The scan comes
 * back through onActivityResult into the input view, and a grant comes back through
 * onRequestPermissionsResult to open the scanner. Confirm only calls the OkCallback and leaves the
 * dialog open, so the caller reads getScanCode and closes it, while cancel calls the
 * CancelCallback and then dismisses.
 */
package com.ixrilia.hs.dialog;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.ixrilia.hs.dialog.DialogCallbacks.CancelCallback;
import com.ixrilia.hs.dialog.DialogCallbacks.OkCallback;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.PermissionUtils;
import com.ixrilia.hs.widget.ScanQRCodeInputView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

/**
 * 描述：快速入库
 */

public class ScanCodeDialog extends BaseDialogFragment implements View.OnClickListener {
    private CancelCallback cancelListener;
    private  OkCallback confirmListener;
    private ScanQRCodeInputView scanCodeView;
    private TextView okView;
    private TextView cancelView;

    /**
     * No arguments are stored, so nothing is restored from them if the system recreates the
     * dialog.
     */
    public static ScanCodeDialog newInstance() {
        return new ScanCodeDialog();
    }

    public void setOnCancelListener(CancelCallback cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setOnConfirmListener(OkCallback confirmListener) {
        this.confirmListener = confirmListener;
    }

    //点击编辑框获取焦点，并显示软键盘
    public void focusInputAndShowKeyboard() {
        scanCodeView.getInputCodeEditText().setFocusable(true);
        scanCodeView.getInputCodeEditText().setFocusableInTouchMode(true);
        scanCodeView.getInputCodeEditText().requestFocus();
        AppUtils.showKeyboard(getActivity(), true);

    }

    @Override
    public void releaseListeners() {
        // Clears both callbacks and detaches the scan icon and edit text; the OK and cancel views
        // go to the base class's releaseViews.
        cancelListener = null;
        confirmListener = null;
        if (scanCodeView != null) {
            scanCodeView.setScanQRCodeClickListener(null);
            scanCodeView.getInputCodeEditText().setOnClickListener(null);
        }
        releaseViews(okView,cancelView);
    }

    public void startScan() {
        // Before API 23 there are no runtime permission checks, so the scanner opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int isHaveCamera = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CAMERA);
            int isHaveStroage = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Both permissions missing: request both with code 4.
            if (isHaveCamera != PackageManager.PERMISSION_GRANTED && isHaveStroage != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                }, 4);
            } else if (isHaveCamera != PackageManager.PERMISSION_DENIED && isHaveStroage != PackageManager.PERMISSION_DENIED) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                // Request code 1 is the one onActivityResult checks.
                startActivityForResult(intent, 1);
            } else if (new PermissionUtils().isMiuiRom()) {
                new PermissionUtils().showCameraAndStorageDialog(getActivity());
            } else {
                requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                }, 4);
            }
        } else {
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 处理二维码扫描结果
         */
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("dev_tag", " fastStoreDialog onActivityResult requestCode " + requestCode);
        // Only request code 1 is handled. result_type 1 carries the code in result_string and 2
        // means decoding failed. Null data, missing extras and other types are ignored.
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
                    ToastUtil.show("解析二维码失败");
                }
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_scan_code:
                startScan();
                break;
            case R.id.check_ok:
                // Confirm does not dismiss; closing is left to the callback's owner.
                if (confirmListener != null) {
                    confirmListener.ok();
                }
                break;
            case R.id.check_cancel:
                if (cancelListener != null) {
                    cancelListener.cancel();
                }
                // The callback runs before dismiss, while the dialog is still showing.
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        return inflater.inflate(R.layout.dialog_fast_store, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears both callbacks after every dismiss, so later clicks cannot reach the caller.
        super.onDismiss(dialog);
        if (confirmListener != null) {
            confirmListener = null;
        }
        if (cancelListener != null) {
            cancelListener = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 4) {
            // Both results must be granted, in request order: index 0 is storage and index 1 is
            // camera. A denial or an empty result, as when the request is interrupted, opens
            // nothing.
            if (grantResults.length > 0 && grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivityForResult(intent, 1);
            }
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scanCodeView = (ScanQRCodeInputView) view.findViewById(R.id.scan_code_view);
        okView = (TextView) view.findViewById(R.id.check_ok);
        cancelView = (TextView) view.findViewById(R.id.check_cancel);
        // The logistics part of the shared input view is hidden for this dialog.
        scanCodeView.setLogisticsView(View.GONE);
        scanCodeView.setEditTextBackgroundResource(R.drawable.shape_border_9e9e9e_solid_white);
        scanCodeView.setScanQRCodeClickListener(this);
        okView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // Edit text clicks also come to onClick; unless the field's id matches a case there, they
        // are only tracked.
        scanCodeView.getInputCodeEditText().setOnClickListener(this);
    }

    /**
     * Valid only after onViewCreated has bound the input view.
     */
    public String getScanCode() {
        return scanCodeView.getInputScanCode();
    }
}
