/*
 * Shows the progress of an app update download as a ring and a percentage, then lets the user
 * install the finished APK or cancel. Progress arrives as DownloadFileEvent posts on the EventBus.
 * The view subscribes in onViewCreated and unsubscribes in onDestroyView, so updates reach it only
 * while its views exist. newInstance stores the force-update flag, and onCreateView reads it
 * before onViewCreated uses it to lock the button. The confirm button's action is chosen from its
 * current label, which the event handler switches to the install text once progress reaches 100.
 */
package com.ixrilia.hs.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.common.ui.utils.FileUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.ixrilia.hs.dialog.listener.CancelCallback;
import com.ixrilia.hs.dialog.listener.ViewClickCallback;
import com.ixrilia.hs.ui.updateversion.DownloadFileEvent;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.widget.ColorfulRingProgressView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.io.File;

public class DownloadProgressDialog extends BaseDialogFragment implements View.OnClickListener,DialogInterface.OnKeyListener {

    /**
     * 百分比文本
     */
    private TextView percentText;
    /**
     * 确认按钮
     */
    private TextView confirmButton;

    /**
     * 进度控件
     */
    private ColorfulRingProgressView progressView;
    /**
     * 是否强制更新
     */
    private boolean forceUpdate;
    /**
     * Set by the host through setCancelCallback and cleared in releaseReferences; while it is
     * null, cancelDownload does nothing.
     */
    private CancelCallback cancelCallback;
    /**
     * Stored by setConfirmListener and cleared in releaseReferences.
     */
    private ViewClickCallback confirmListener;

    /**
     * The key "isForceUpdate" must match the one read in onCreateView. Passing true makes Back do
     * nothing and starts the button disabled with the downloading label.
     */
    public static DownloadProgressDialog newInstance(boolean forceUpdate) {
        Bundle args = new Bundle();
        args.putBoolean("isForceUpdate", forceUpdate);
        DownloadProgressDialog dialog = new DownloadProgressDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    public void setConfirmListener(ViewClickCallback confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void releaseReferences() {
        cancelCallback = null;
        confirmListener = null;
        releaseViews(confirmButton);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm_download:
                onConfirmButtonClick(v);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Branches on the trimmed visible label, not on a state field. A label equal to neither the
     * install nor the cancel string, such as the downloading text shown in force mode, makes the
     * click do nothing. Changing either string resource or any setText call on the button changes
     * which branch runs.
     */
    public void onConfirmButtonClick(View v) {
        String confirmBtnText = ((TextView) v).getText().toString().trim();
        if (getString(R.string.install_update).equals(confirmBtnText)) {
            installApk();
        } else if (getString(R.string.cancel_download).equals(confirmBtnText)) {
            cancelDownload();
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read here, before onViewCreated, which uses forceUpdate straight after inflation.
            // Without arguments it stays false.
            forceUpdate = bundle.getBoolean("isForceUpdate");
        }
        // 50 dp in pixels for the current density, used as the window's left and right padding.
        // For example, at density 3.0 it is 50 × 3 = 150 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        // Not cancelable, so touching outside cannot close the dialog, and Back is handled only by
        // onKey.
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(this);
        getDialog().getWindow().getDecorView().setPadding(padding, 0, padding, 0);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return inflater.inflate(R.layout.dialog_download_progress, container, false);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, as EventBus's onEventMainThread name convention directs.
     * Progress is taken as 0 to 100. Any value of 100 or more enables the button and relabels it
     * to the install text, which onConfirmButtonClick maps to installApk. Unlike the other two
     * views, confirmButton is not null-checked, so this relies on subscription starting only in
     * onViewCreated.
     */
    public void onEventMainThread(DownloadFileEvent event) {
        if (progressView != null) {
            progressView.setPercent(event.progress);
        }
        if (percentText != null) {
            percentText.setText(event.progress + "%");
        }

        if (event.progress >= 100) {
            confirmButton.setEnabled(true);
            confirmButton.setText(R.string.install_update);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The listener receives both key-down and key-up, so cancel and dismiss run on key-up only.
        // Back is always consumed; other keys are left to the dialog's own handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (forceUpdate) {
                return true;
            }
            if (event.getAction() == KeyEvent.ACTION_UP) {
                cancelDownload();
                dismissAllowingStateLoss();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Paired with unregister in onDestroyView, so the subscription spans exactly the view's
        // lifetime.
        EventBus.getDefault().register(this);

        percentText = (TextView) view.findViewById(R.id.tv_percent);
        confirmButton = (TextView) view.findViewById(R.id.tv_confirm_download);
        progressView = (ColorfulRingProgressView) view.findViewById(R.id.progress_view);

        confirmButton.setOnClickListener(this);
        // In force mode the button stays disabled until progress reaches 100, and its downloading
        // label matches neither branch of onConfirmButtonClick.
        if (forceUpdate) {
            confirmButton.setEnabled(false);
            confirmButton.setText(R.string.update_notification_downloading);
        }
    }

    public void cancelDownload() {
        if (cancelCallback != null) {
            cancelCallback.cancel();
        }
    }

    public void installApk() {
        // Looks for update.apk in the Downloads folder of the app's custom cache directory, so the
        // downloader must write to that same path. If the file is missing, nothing happens.
        File filePath = FileUtil.getCustomCacheDir(getContext(), Environment.DIRECTORY_DOWNLOADS);
        File file = AppUtils.getFile(filePath.getAbsolutePath(),
                "update.apk");
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent();// 为Intent设置动作
        intent.setAction(Intent.ACTION_VIEW);
        // A new task is requested because the installer is started as a separate activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //解决兼容性问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(getContext().getApplicationContext(),
                    getActivity().getPackageName() + ".fileprovider", file);//在AndroidManifest中的android:authorities值
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");// 为Intent设置数据和类型
        }
        startActivity(intent);
    }
}
