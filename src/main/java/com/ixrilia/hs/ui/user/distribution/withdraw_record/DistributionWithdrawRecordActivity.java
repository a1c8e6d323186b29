/*
 * Shows the user's distribution withdrawal records as a paged list of 20 per page, loaded from
 * ShopApi.getDealerWithdrawalList. initView builds the list with a loading footer and loads the
 * first page with a dialog; the endless scroll listener then requests later pages without a dialog
 * while pageNum does not exceed the total page count kept in pageStatus. Each success either
 * replaces (page 1) or appends the rows, then onPageLoaded advances pageNum and resets the footer.
 * Tapping a failed record that has a review note opens a dialog showing the note, with a way to
 * reach customer service.
 */
package com.ixrilia.hs.ui.user.distribution.withdraw_record;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.partner.withdrawal_record.WithdrawalRecordModel;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.ixrilia.hs.widget.recyclerview.HeaderFooterUtils;
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter;
import com.ixrilia.hs.widget.recyclerview.LoadingFooterUtils;
import com.ixrilia.hs.widget.recyclerview.RecyclerItemTouchListener;
import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter;

import java.util.List;

import rx.functions.Action0;

/**
 * 提现记录
 */
public class DistributionWithdrawRecordActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private DistributionWithdrawRecordAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_withdrawal_record;
    }

    @Override
    public void initView() {
        setTitle(R.string.withdraw_record);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(recyclerView) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // Positions past the data belong to the footer added through
                // HeaderRecyclerAdapter; with 20 records, position 20 is the footer and is
                // ignored.
                if (position >= adapter.getData().size()) {
                    return;
                }

                showWithdrawalFailure(position);
            }
        });

        // Starts with no data; the first successful load fills it.
        adapter = new DistributionWithdrawRecordAdapter(this, R.layout.item_distribution_withdraw_record, null);
        // Wrapped so a footer can be attached to the list below.
        recyclerView.setAdapter(new HeaderRecyclerAdapter(adapter));
        HeaderFooterUtils.addFooter(recyclerView, new LoadingFooter(this));

        loadRecords(true);
    }

    private void loadRecords(final boolean showProgress) {
        // Requests page pageNum with a page size of 20, the same size passed to the footer calls.
        ShopApi.getInstance().getDealerWithdrawalList(pageNum, 20,
                new Action0() {
                    @Override
                    public void call() {
                        if (showProgress) {
                            showDefaultLoadingDialog();
                        }
                    }
                }, new HttpSubscriber<WithdrawalRecordModel>() {
                    @Override
                    public void onApiError(int code, int subCode, String msg) {
                        dismissLoadingDialog();
                        // The footer returns to Normal and pageNum is not advanced, so the next
                        // scroll to the end requests the same page again.
                        LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.Normal);
                    }

                    @Override
                    public void onSuccess(WithdrawalRecordModel data) {
                        dismissLoadingDialog();
                        // Page 1 replaces the list so a fresh load never keeps old rows; later
                        // pages append.
                        if (pageNum == 1) {
                            adapter.setData(data.getList());
                        } else {
                            adapter.addData(data.getList());
                        }
                        onPageLoaded(data.getTotalPage());
                    }
                });
    }

    /**
     * pageStatus stores the total page count and pageNum becomes the next page to request.
     * Example: after page 1 of 3, pageNum is 2, so scrolling loads pages 2 and 3; after page 3 it
     * is 4, which exceeds 3, and the footer shows TheEnd.
     */
    public void onPageLoaded(int totalPage) {
        pageStatus = totalPage;
        pageNum++;
        LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.Normal);
    }

    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View currentView) {
            super.onLoadNextPage(currentView);
            LoadingFooter.State state = LoadingFooterUtils.getFooterState(recyclerView);
            // Skips the request while a page is already loading, so fast scrolling cannot send
            // duplicate requests.
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // Loads quietly with the footer in Loading state; once every page is loaded the footer
            // shows the end state instead.
            if (pageNum <= pageStatus) {
                LoadingFooterUtils.showFooter(DistributionWithdrawRecordActivity.this, recyclerView,
                        20, LoadingFooter.State.Loading, null);
                loadRecords(false);
            } else {
                LoadingFooterUtils.showFooter(DistributionWithdrawRecordActivity.this, recyclerView,
                        20, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    //提现失败
    public void showWithdrawalFailure(int position) {
        List<WithdrawalRecordModel.ListBean> list = adapter.getData();
        WithdrawalRecordModel.ListBean listBean = list.get(position);
        // Status "-1" marks a failed withdrawal, the same value the adapter uses for its
        // question-mark icon.
        if ("-1".equals(listBean.getWithdraw_status())) {
            // Without a note there is nothing to explain, so no dialog appears.
            if (TextUtils.isEmpty(listBean.getApproved_note()))
                return;
            ConfirmDialog confirmDialog = new ConfirmDialog();
            confirmDialog.setTitle(getString(R.string.withdrawal_failed));
            confirmDialog.setMessage(listBean.getApproved_note());
            confirmDialog.setLeftButtonText(getString(R.string.talk_kf));
            confirmDialog.setRightButtonText(getString(R.string.i_know));
            // Customer service is opened from the dialog's cancel listener.
            confirmDialog.setCancelListener(() -> openCustomerService());

            confirmDialog.show(getSupportFragmentManager(), "");
        }
    }

    // 打开客服界面
    private void openCustomerService() {
        // Passes the service version stored in preferences to the customer-service helper.
        AppUtils.openCustomerService(this, PreferenceHelper.getServiceVersion());
    }
}
