/*
 * Shows in-progress seller orders as three ViewPager pages from UnderwayPagerAdapter, under a row
 * of tab views with per-status counts fetched from ShopApi. It also offers exporting orders to an
 * .xls file that can then be shared. initViews wires the views, subscribes to EventBus and selects
 * the page from the "current_pager" argument. The adapter hands this fragment to each list page as
 * its OrderListCallback, so pages can toggle the export bar or reload counts. An export runs in
 * ExportFileTask and reports back through ExportCallback, and the task's listener is dropped on
 * success and in onDestroy.
 */
package com.ixrilia.hs.ui.order.seller.list.underway;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.common.ui.toast.ToastUtil;
import com.common.ui.utils.FileUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.util.AppUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import rx.functions.Action0;

public class UnderwayOrderFragment extends BaseFragment2 implements OrderListCallback, ExportCallback {

    private ViewPager viewPager;
    private TextView tvSend, tvPay, tvAccept, tvReturn, tvExport, tvOpen;
    private ProgressBar progressBar;
    private TextView tvSendTip, tvPayTip, tvAcceptTip, tvReturnTip;
    private ImageView ivArrow;
    private LinearLayout sendTabLayout, payTabLayout, acceptTabLayout, returnTabLayout;
    private FrameLayout exportLayout;
    /**
     * The running export, or null once cancelExportTask has dropped it.
     */
    private ExportFileTask exportTask;
    private UnderwayPagerAdapter pagerAdapter;
    /**
     * Indexed like the pager pages: 0 send, 1 accept, 2 return. The pay tab is in none of these
     * lists.
     */
    private List<View> tabLayouts = new ArrayList<>();
    private List<TextView> tipViews = new ArrayList<>();
    private List<TextView> tabCounts = new ArrayList<>();
    /**
     * Page index taken from the arguments; it defaults to 0.
     */
    private int currentPager;
    /**
     * Set only when an export succeeds while the fragment is attached; shareExportFile refuses to
     * share while it is null.
     */
    private File exportFile;

    /**
     * Stores the starting page under "current_pager", which initViews reads back. Meaningful
     * values are 0 to 2, matching the adapter's three pages.
     */
    public static UnderwayOrderFragment newInstance(int currentPager) {
        Bundle bundle = new Bundle();
        bundle.putInt("current_pager", currentPager);
        UnderwayOrderFragment fragment = new UnderwayOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_under_way_order;
    }

    @Override
    public void initViews(View view) {
        // Needed for onEventMainThread to receive ExportEvent. It is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        sendTabLayout = (LinearLayout) view.findViewById(R.id.stay_send_tab_layout);
        payTabLayout = (LinearLayout) view.findViewById(R.id.stay_pay_tab_layout);
        acceptTabLayout = (LinearLayout) view.findViewById(R.id.stay_accept_tab_layout);
        returnTabLayout = (LinearLayout) view.findViewById(R.id.sales_return_tab_layout);
        exportLayout = (FrameLayout) view.findViewById(R.id.export_layout);
        tvSendTip = (TextView) view.findViewById(R.id.tv_stay_send_tip);
        tvPayTip = (TextView) view.findViewById(R.id.tv_stay_pay_tip);
        tvAcceptTip = (TextView) view.findViewById(R.id.tv_stay_accept_tip);
        tvReturnTip = (TextView) view.findViewById(R.id.tv_sales_return_tip);
        tvSend = (TextView) view.findViewById(R.id.tv_stay_send);
        tvPay = (TextView) view.findViewById(R.id.tv_stay_pay);
        tvAccept = (TextView) view.findViewById(R.id.tv_stay_accept);
        tvReturn = (TextView) view.findViewById(R.id.tv_sales_return);
        tvExport = (TextView) view.findViewById(R.id.tv_export);
        tvOpen = (TextView) view.findViewById(R.id.tv_open);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);

        // This add order fixes which tab view belongs to which page index in updateTabHighlight.
        tabLayouts.add(sendTabLayout);
        tabLayouts.add(acceptTabLayout);
        tabLayouts.add(returnTabLayout);

        tipViews.add(tvSendTip);
        tipViews.add(tvAcceptTip);
        tipViews.add(tvReturnTip);

        tabCounts.add(tvSend);
        tabCounts.add(tvAccept);
        tabCounts.add(tvReturn);

        // The bar starts clickable so the first tap can start an export. startExport disables it,
        // and success or failure enables it again.
        exportLayout.setClickable(true);
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setIndeterminateDrawable(getResources()
                    .getDrawable(R.drawable.progress_bar));
        }

        sendTabLayout.setOnClickListener(this);
        payTabLayout.setOnClickListener(this);
        acceptTabLayout.setOnClickListener(this);
        returnTabLayout.setOnClickListener(this);
        exportLayout.setOnClickListener(this);
        tvOpen.setOnClickListener(this);

        // The listener is set before the adapter is attached because getItem passes it to each
        // page when that page is created.
        pagerAdapter = new UnderwayPagerAdapter(getChildFragmentManager());
        pagerAdapter.setListener(this);
        viewPager.setAdapter(pagerAdapter);
        // Without arguments, currentPager stays 0 and selectTab is not called, so the tab
        // backgrounds keep their layout colors.
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentPager = bundle.getInt("current_pager", 0);
            // Lets getItem flag this page as the current one. selectTab then shows or hides the
            // export bar and moves the pager.
            pagerAdapter.setCurrentPosition(currentPager);
            selectTab(currentPager);
        }
        loadOrderCounts();
    }

    /**
     * EventBus calls methods with this name on the main thread. Events are ignored unless the
     * first page is showing.
     */
    public void onEventMainThread(ExportEvent event) {
        if (viewPager.getCurrentItem() != 0) {
            return;
        }
        setExportVisible(event.isShowExport);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, matching the single permission requested in
        // checkPermissionAndExport. The request code is not compared.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startExport();
        }
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        // Views registered in initViews arrive here. The accept and pay tabs both select page 1,
        // and the return tab selects page 2.
        switch (v.getId()) {
            case R.id.tv_open:
                shareExportFile();
                break;
            case R.id.stay_send_tab_layout:
                selectTab(0);
                break;
            case R.id.stay_accept_tab_layout:
                selectTab(1);
                break;
            case R.id.stay_pay_tab_layout:
                selectTab(1);
                break;
            case R.id.sales_return_tab_layout:
                selectTab(2);
                break;
            case R.id.export_layout:
                checkPermissionAndExport();
                break;
        }
    }

    public void checkPermissionAndExport() {
        // From Android M, storage access is a runtime permission. Request code 4 comes back
        // through onRequestPermissionsResult, which starts the export if it was granted. On older
        // versions the export starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
            } else {
                startExport();
            }
        } else {
            startExport();
        }
    }

    @Override
    public void setExportVisible(boolean isShow) {
        // Calls are ignored while a page other than 0 is showing; selectTab already hides the bar
        // when leaving page 0.
        if (viewPager.getCurrentItem() != 0) {
            return;
        }
        if (isShow) {
            exportLayout.setVisibility(View.VISIBLE);
        } else {
            exportLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onExportStart() {
        // The task can report after the fragment has left its activity; getActivity is null then,
        // and the views are left alone.
        if (getActivity() != null) {
            tvExport.setText(R.string.export_doing);
            progressBar.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onExportSuccess(File file) {
        if (getActivity() != null) {
            tvExport.setText(R.string.export_finish);
            tvOpen.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            ivArrow.setVisibility(View.GONE);
            exportFile = file;
            exportLayout.setClickable(true);
        }
        // Drops the finished task and its listener, so the next tap on the bar builds a fresh
        // task.
        cancelExportTask();
    }

    @Override
    public void onExportFailed() {
        if (getActivity() != null) {
            // This callback can come from doInBackground's catch on a worker thread, so the views
            // are changed on the UI thread. After an exception it runs twice: from the catch and
            // again from onPostExecute with false. Both calls set the same views.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvExport.setText(R.string.download_failed);
                    progressBar.setVisibility(View.GONE);
                    ivArrow.setVisibility(View.GONE);
                    tvOpen.setVisibility(View.GONE);
                    exportLayout.setClickable(true);
                }
            });
        }
    }


    public void startExport() {
        // Stops repeated taps from starting parallel exports until the task reports back.
        exportLayout.setClickable(false);
        File file = AppUtils.getFile(FileUtil
                .createCacheDir(getContext(), null).getAbsolutePath(), "未发货订单.xls");
        // An AsyncTask can execute only once, so every export creates a new task. The target path
        // is a fixed file name in the app's cache directory.
        exportTask = new ExportFileTask(file, this);
        exportTask.execute();
    }

    public void loadOrderCounts() {
        // The start action and the error handler are empty, so a failed request leaves the shown
        // counts unchanged.
        ShopApi.getInstance().getSellerOrderNumbers(new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<SellerOrderNumberModel>() {
            @Override
            public void onApiError(int errorCode, int shopCode, String msg) {

            }

            @Override
            public void onSuccess(SellerOrderNumberModel result) {
                if (result != null) {
                    // Maps unshipped to the send tip, unpaid to pay, shipped to accept, and
                    // refunding to the return tip.
                    tvSendTip.setText(String.valueOf(result.getUnshipped()));
                    tvPayTip.setText(String.valueOf(result.getUnpaid()));
                    tvAcceptTip.setText(String.valueOf(result.getShipped()));
                    tvReturnTip.setText(String.valueOf(result.getRefunding()));
                }
            }
        });
    }

    public void shareExportFile() {
        // Null means no export has succeeded yet. The exists check covers a file that is gone from
        // the cache.
        if (exportFile == null) {
            ToastUtil.show(R.string.file_breakdown);
            return;
        }

        if (!exportFile.exists()) {
            ToastUtil.show(R.string.file_does_not_exist);
            return;
        }

        Uri u;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            u = FileProvider.getUriForFile(getActivity().getApplicationContext(),
                    getContext().getPackageName() + ".fileprovider", exportFile);
        } else {
            u = Uri.fromFile(exportFile);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Grants read access so the receiving app can open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_STREAM, u);
        intent.setType("application/vnd.ms-excel");
        // resolveActivity returns null when no installed app accepts this type; a tip is shown
        // then instead of the chooser.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, getResources().getText(R.string.send_intent_app)));
        } else {
            ToastUtil.show(R.string.open_file_tip);
        }
    }

    @Override
    public void refreshOrderCounts() {
        loadOrderCounts();
    }

    /**
     * 选中某个tab
     */
    public void selectTab(int index) {
        // The export bar is only offered on page 0. The highlight is updated before the pager
        // moves.
        if (index != 0) {
            exportLayout.setVisibility(View.GONE);
        } else {
            exportLayout.setVisibility(View.VISIBLE);
        }
        updateTabHighlight(index);
        viewPager.setCurrentItem(index);
    }

    public void updateTabHighlight(int selectIndex) {
        // The view at selectIndex gets color_151515 and the rest get color_979797. An index of 3
        // or more leaves every tab in the unselected color.
        for (int index = 0; index < tabLayouts.size(); index++) {
            if (selectIndex == index) {
                tabLayouts.get(index).setBackgroundColor(getResources().getColor(R.color.color_151515));
            } else {
                tabLayouts.get(index).setBackgroundColor(getResources().getColor(R.color.color_979797));
            }
        }
    }

    public void cancelExportTask() {
        // Detaching stops the task's catch block from calling back into this fragment. After
        // cancel(true), AsyncTask skips onPostExecute. When called from onExportSuccess,
        // onPostExecute is already running, so the cancel has no further effect.
        if (exportTask != null && !exportTask.isCancelled()) {
            exportTask.cancel(true);
            exportTask.detachListener();
            exportTask = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the task's hold on this fragment along with the EventBus registration.
        cancelExportTask();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The static nested class keeps no implicit fragment reference; it reaches the fragment only
     * through listener, which detachListener clears. It downloads the export body in the
     * background and writes it to exportFile.
     */
    public static class ExportFileTask extends AsyncTask<String, Integer, Boolean> {
        private File exportFile;
        private ExportCallback listener;

        public ExportFileTask(File file, ExportCallback listener) {
            exportFile = file;
            this.listener = listener;
        }

        @Override

        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread before doInBackground, so the start callback can
            // touch views directly.
            if (listener != null) {
                listener.onExportStart();
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (listener != null) {
                // This runs on the UI thread. The finish toast and the callbacks are skipped once
                // the listener is detached.
                if (success) {
                    ToastUtil.show(R.string.update_notification_download_finish);
                    listener.onExportSuccess(exportFile);
                } else {
                    listener.onExportFailed();
                }
            }

        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // This network call runs on the AsyncTask worker thread. A null body ends with
                // false, and an exception notifies the listener directly before returning false.
                ResponseBody response = ShopApi.getInstance().exportOrders();
                if (response == null) {
                    ToastUtil.show(R.string.export_server_failed);
                    return false;
                }
                // The task's result is whatever the file write reports.
                return AppUtils.writeResponseToFile(response, exportFile);
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onExportFailed();
                }
            }
            return false;
        }

        public void detachListener() {
            this.listener = null;
        }
    }
}
