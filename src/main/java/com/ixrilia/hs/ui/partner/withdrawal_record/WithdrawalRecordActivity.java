/*
 * Lists withdrawal records 20 per page with endless scrolling. initView builds the list with a
 * header/footer wrapper and a loading footer, then loads the first page behind a loading dialog.
 * Reaching the end of the list calls onLoadNextPage. It loads further pages without the dialog
 * while pageNum does not exceed pageStatus, and otherwise shows the end footer. Each success
 * replaces the rows on page 1 or appends them on later pages, then onTotalPagesLoaded stores the
 * total and advances pageNum. Tapping a failed record that has a note opens a dialog offering
 * customer service.
 */
package com.ixrilia.hs.ui.partner.withdrawal_record;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.ixrilia.hs.widget.recyclerview.HeaderFooterUtils;
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter;
import com.ixrilia.hs.widget.recyclerview.LoadingFooterUtils;
import com.ixrilia.hs.widget.recyclerview.RecyclerItemTouchListener;
import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter;

import rx.functions.Action0;

public class WithdrawalRecordActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private WithdrawalRecordAdapter adapter;

    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // A footer already in the Loading state means a request is in flight, so further
            // scroll events are ignored rather than asking for the same page twice.
            LoadingFooter.State state = LoadingFooterUtils.getFooterState(recyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // Example: after page 1 returns totalPage 3, pageNum is 2 and pageStatus is 3, so
            // pages 2 and 3 still load. After page 3, pageNum is 4, which is greater than 3, so
            // the TheEnd footer is shown.
            if (pageNum <= pageStatus) {
                LoadingFooterUtils.showFooter(WithdrawalRecordActivity.this, recyclerView, 20, LoadingFooter.State.Loading, null);
                loadRecords(false);
            } else {
                LoadingFooterUtils.showFooter(WithdrawalRecordActivity.this, recyclerView, 20, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * showLoading only controls the dialog in the start action. Both callbacks dismiss the dialog
     * whether or not it was shown.
     */
    private void loadRecords(final boolean showLoading) {
        ShopApi.getInstance().getWithdrawalRecords(20, pageNum, new Action0() {
            @Override
            public void call() {
                if (showLoading) {
                    showDefaultLoadingDialog();
                }
            }
        }, new HttpSubscriber<WithdrawalRecordModel>() {

            @Override
            public void onApiError(int code, int netCode, String message) {
                dismissLoadingDialog();
                // On an error the footer goes back to Normal and pageNum is not advanced, so the
                // next scroll asks for the same page again.
                LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.Normal);
            }

            @Override
            public void onSuccess(WithdrawalRecordModel model) {
                dismissLoadingDialog();
                if (adapter == null) {
                    return;
                }
                // A null or empty list adds no rows, but onTotalPagesLoaded still runs, so pageNum
                // advances anyway.
                if (model.getList() != null && model.getList().size() > 0) {
                    if (pageNum == 1) {
                        adapter.setData(model.getList());
                    } else {
                        adapter.addData(model.getList());
                    }
                }
                onTotalPagesLoaded(model.getTotalPage());
            }
        });
    }

    private void openCustomerService(){
        // Opens customer service through AppUtils, using the service version stored in
        // PreferenceHelper.
        AppUtils.contactCustomerService(this, PreferenceHelper.getServiceVersion());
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
                showFailureReason(position);
            }
        });
        // The adapter starts with no data list. Rows arrive through setData for page 1 and through
        // addData after that.
        adapter = new WithdrawalRecordAdapter(this, R.layout.item_withdrawal_record, null);

        // The wrapper lets the loading footer be added beneath the adapter's rows.
        HeaderRecyclerAdapter headerAdapter = new HeaderRecyclerAdapter(adapter);
        recyclerView.setAdapter(headerAdapter);

        // footer
        HeaderFooterUtils.addFooter(recyclerView, new LoadingFooter(this));

        loadRecords(true);
    }

    /**
     * Stores the server's total page count as the limit for onLoadNextPage and moves pageNum to
     * the next page. The footer is reset so that loading can start again.
     */
    public void onTotalPagesLoaded(int totalPages) {
        pageStatus = totalPages;
        pageNum += 1;
        LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.Normal);
    }

    /**
     * The position is used directly as an index into adapter.getData(). Only records whose
     * withdraw_status equals the string "-1" and whose approved note is non-empty open the dialog;
     * taps on any other record are ignored. A null status simply fails the equals check.
     */
    public void showFailureReason(int position) {
        WithdrawalRecordModel.ListBean dataBean = adapter.getData().get(position);
        if ("-1".equals(dataBean.getWithdraw_status())) {
            if (TextUtils.isEmpty(dataBean.getApproved_note())) {
                return;
            }
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.setTitle(getString(R.string.withdrawal_failed));
            dialog.setMessage(dataBean.getApproved_note());
            dialog.setLeftButtonText(getString(R.string.talk_kf));
            dialog.setRightButtonText(getString(R.string.i_know));
            // Whichever action triggers the dialog's cancel listener opens customer service.
            dialog.setCancelListener(() -> {
               openCustomerService();
            });
            dialog.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_withdrawal_record;
    }
}
