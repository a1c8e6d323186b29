/*
 * Hosts four commission record tabs and exports the current tab's records to a spreadsheet file
 * that can then be shared. Tapping the export row checks the storage permission and starts
 * ExportTask. The task downloads the file on a worker thread and reports back through the
 * ExportCallback methods, which update the status row. A successful export stores the file for
 * shareExportFile and cancels the task, and onDestroy also cancels any running task.
 */
package com.ixrilia.hs.ui.user.distribution.commission_record;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.common.ui.toast.ToastUtil;
import com.common.ui.utils.FileUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.TabPagerAdapter;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.ui.order.seller.list.underway.ExportCallback;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class DistributionCommissionRecordActivity extends BaseActivity implements ExportCallback {
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;

    /**
     * Title order matches the fragments built in initView, whose ids 0 to 3 equal their tab
     * positions.
     */
    private int[] tabTitles = {R.string.all, R.string.underway, R.string.finish_order, R.string.already_refund};

    private PagerSlidingTabStrip tabStrip;

    private View exportLayout;
    private TextView exportStatusText;
    private TextView openFileText;
    private ProgressBar progressBar;
    private ImageView arrowImage;

    private ExportTask exportTask;
    private File exportFile;

    /**
     * Declared static so it holds no implicit reference to the activity. Its only link is the
     * callback, which detachCallback drops.
     */
    public static class ExportTask extends AsyncTask<Integer, Integer, Boolean> {

        private File exportFile;
        private ExportCallback callback;

        private String fileName = "订单佣金数据.xls";
        private String url;

        public ExportTask(File exportFile, ExportCallback callback) {
            this.exportFile = exportFile;
            this.callback = callback;
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            boolean result = false;
            try {
                // params[0] is the tab position passed by startExport. A null body returns false,
                // which onPostExecute then reports as a failure.
                ResponseBody response = ShopApi.getInstance().exportDealerCommission(params[0], 0L, 0L);
                if (response == null) {
                    ToastUtil.show(R.string.export_server_failed);
                    return false;
                }

                // result stays false unless writeResponseToFile reports success.
                result = AppUtils.writeResponseToFile(response, exportFile);

            } catch (Exception e) {
                e.printStackTrace();
                // An exception reports failure from this worker thread, and onPostExecute reports
                // it again because result is still false.
                if (callback != null) {
                    callback.onExportFailed();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (callback != null) {
                if (aBoolean) {
                    ToastUtil.show(R.string.update_notification_download_finish);
                    callback.onExportSuccess(exportFile);
                } else {
                    callback.onExportFailed();
                }

            }
        }

        public void detachCallback() {
            this.callback = null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (callback != null) {
                callback.onExportStart();
            }
        }
    }

    @Override
    public void onExportStart() {
        // The views are left alone while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        exportStatusText.setText(R.string.export_doing);
        progressBar.setVisibility(View.VISIBLE);
        arrowImage.setVisibility(View.GONE);
    }

    @Override
    public void onExportSuccess(File file) {
        if (!isFinishing()) {
            exportStatusText.setText(R.string.export_order_data_finish);
            openFileText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            arrowImage.setVisibility(View.GONE);
            // Kept for shareExportFile; until an export succeeds, sharing shows the file_breakdown
            // toast.
            exportFile = file;
            exportLayout.setClickable(true);
        }
        // Runs even when the activity is finishing, and it also detaches the callback so the
        // finished task no longer refers to this activity.
        cancelExportTask();
    }

    @Override
    public void onExportFailed() {
        if (isFinishing()) {
            return;
        }
        // The view changes are posted to the main thread because this callback can arrive from
        // doInBackground.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                exportStatusText.setText(R.string.download_failed);
                progressBar.setVisibility(View.GONE);
                arrowImage.setVisibility(View.GONE);
                openFileText.setVisibility(View.GONE);
                exportLayout.setClickable(true);
            }
        });
    }

    @Override
    public void initView() {
        setTitle(R.string.commission_order_data);
        tabStrip = findViewById(R.id.pager_tab);
        viewPager = findViewById(R.id.view_pager);
        exportLayout = findViewById(R.id.export_layout);
        exportStatusText = findViewById(R.id.tv_export_order_data);
        openFileText = findViewById(R.id.tv_open);
        progressBar = findViewById(R.id.progress_bar);
        arrowImage = findViewById(R.id.iv_arrow);

        exportLayout.setOnClickListener(this);
        openFileText.setOnClickListener(this);

        // The argument to newInstance becomes the fragment's categoryId, so pager position n lists
        // records for status n.
        List<Fragment> list = new ArrayList<>(tabTitles.length);
        list.add(CommissionRecordFragment.newInstance(0));
        list.add(CommissionRecordFragment.newInstance(1));
        list.add(CommissionRecordFragment.newInstance(2));
        list.add(CommissionRecordFragment.newInstance(3));

        pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager(), tabTitles, list);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_commission_record;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        // Both the status text and the surrounding layout start an export, but only the layout
        // goes through the permission check first.
        switch (v.getId()) {
            case R.id.tv_export_order_data:
                startExport();
                break;
            case R.id.export_layout:
                checkPermissionAndExport();
                break;
            case R.id.tv_open:
                shareExportFile();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void cancelExportTask() {
        // After cancelling, exportTask is null, so repeated calls such as onDestroy after a
        // successful export do nothing.
        if (exportTask != null && !exportTask.isCancelled()) {
            exportTask.cancel(true);
            exportTask.detachCallback();
            exportTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelExportTask();
    }

    public void checkPermissionAndExport() {
        // Before Android M (API 23) the permission is granted at install time, so the export
        // starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                        .WRITE_EXTERNAL_STORAGE}, 4);
            } else {
                startExport();
            }
        } else {
            startExport();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, matching the single permission requested above. If it
        // is denied, the screen stays as it was.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startExport();
        }
    }

    public void startExport() {
        // The visible tab position, 0 to 3, selects which records the server exports.
        int status = viewPager.getCurrentItem();
        // Every export uses the same file name in the app's cache directory, so each run targets
        // the same path.
        File file = AppUtils.getFile(FileUtil.createCacheDir(this, null).getAbsolutePath(), "订单佣金数据.xls");
        // The activity itself is the callback, and it receives the start, success and failure
        // events.
        exportTask = new ExportTask(file, this);
        exportTask.execute(status);
    }

    public void shareExportFile() {
        if (exportFile == null) {
            ToastUtil.show(R.string.file_breakdown);
            return;
        }

        if (!exportFile.exists()) {
            ToastUtil.show(R.string.file_does_not_exist);
            return;
        }

        Uri uri;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", exportFile);
        } else {
            uri = Uri.fromFile(exportFile);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Lets the receiving app read the content URI without holding a storage permission of its
        // own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("application/vnd.ms-excel");

        // resolveActivity returns null when no installed app accepts the send intent, and starting
        // the intent then would throw ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, getResources().getText(R.string.send_intent_app)));
        } else {
            ToastUtil.show(R.string.open_file_tip);
        }
    }

}
