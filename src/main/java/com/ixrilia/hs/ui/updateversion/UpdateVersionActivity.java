/*
 * Shows the update prompt and, once the user confirms, starts the package download. onCreate reads
 * the URL, text, forced flag and version code from the extras, then adds an UpdateVersionDialog
 * whose confirm calls ok and whose cancel calls cancel. ok runs checkStoragePermission, which
 * either goes straight to showProgressAndDownload or asks for storage permission. A grant is
 * stored in permissionGranted and acted on in onResume. showProgressAndDownload adds a
 * DownloadProgressDialog and starts DownloadApkService with the URL.
 */
package com.ixrilia.hs.ui.updateversion;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixrilia.hs.R;
import com.ixrilia.hs.dialog.listener.CancelCallback;
import com.ixrilia.hs.dialog.listener.OkCallback;
import com.ixrilia.hs.dialog.DownloadProgressDialog;
import com.ixrilia.hs.dialog.UpdateVersionDialog;

public class UpdateVersionActivity extends AppCompatActivity implements OkCallback,
        CancelCallback {

    public static final String EXTRA_VERSION_URL = "version_url";
    public static final String EXTRA_VERSION_TITLE = "version_title";
    public static final String EXTRA_VERSION_MUST = "version_must";
    public static final String EXTRA_VERSION_CODE = "version_code";

    private String url;
    private String title;
    private boolean mustUpdate;
    /**
     * Read from EXTRA_VERSION_CODE; it is 0 when that extra is absent, as in the bundle
     * CheckVersionUploadService builds.
     */
    private int versionCode;

    /**
     * Set by onRequestPermissionsResult and consumed once in onResume. onResume resets it before
     * starting the download, so a later resume does not start a second download.
     */
    private boolean permissionGranted = false;

    private void startDownloadService() {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_VERSION_URL, url);
        Intent downloadService = new Intent(this, DownloadApkService.class);
        downloadService.putExtras(bundle);
        // DownloadApkService calls startForeground in its onStartCommand on O and later, which a
        // service started with startForegroundService is required to do.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(downloadService);
        } else {
            startService(downloadService);
        }
    }

    public void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (readPermission != PackageManager.PERMISSION_GRANTED) {
                // On a denial permissionGranted stays false and no download starts.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        4);
            } else {
                showProgressAndDownload();
            }
        } else
            showProgressAndDownload();
    }

    public void closeActivity() {
        finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }


    public void showProgressAndDownload() {
        DownloadProgressDialog dialog = DownloadProgressDialog.newInstance(mustUpdate);
        dialog.setCancelCallback(this);
        getSupportFragmentManager().beginTransaction().add(dialog, "progress").commit();
        startDownloadService();
    }

    @Override
    public void cancel() {
        closeActivity();
    }

    @Override
    public void ok() {
        checkStoragePermission();
    }

    @Override
    public void onBackPressed() {
        // A forced update ignores the back button; otherwise the activity closes with the same
        // fade as cancel.
        if (!mustUpdate) {
            closeActivity();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_version);
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            url = bundle.getString(EXTRA_VERSION_URL);
            title = bundle.getString(EXTRA_VERSION_TITLE);
            mustUpdate = bundle.getBoolean(EXTRA_VERSION_MUST);
            versionCode = bundle.getInt(EXTRA_VERSION_CODE);
        }

        // Without a download URL there is nothing to offer, so the activity closes before any
        // dialog is added.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }


        UpdateVersionDialog dialog = UpdateVersionDialog.newInstance(mustUpdate, title, versionCode);
        if (mustUpdate) {
            dialog.setMode(8);
        }
        dialog.setCancelListener(this);
        dialog.setConfirmListener(this);
        getSupportFragmentManager().beginTransaction().add(dialog, "update").commit();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because a single permission was requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            permissionGranted = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (permissionGranted) {
            permissionGranted = false;
            showProgressAndDownload();
        }
    }

}
