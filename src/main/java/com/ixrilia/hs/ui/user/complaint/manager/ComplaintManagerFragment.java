/*
 * Shows one tab's paged complaint list in a pull-to-refresh RecyclerView, configured from the
 * arguments set by newInstance. Loads go through ComplaintManagerPresenter, which calls back
 * showList or showErrorMessage. showList replaces the adapter data on page 1 and appends on later
 * pages. It then calls updatePagination, which advances currentPage and turns load-more on or off.
 * The first load runs from onResume while the list is empty and currentPage is 1.
 */
package com.ixrilia.hs.ui.user.complaint.manager;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.LogUtil;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class ComplaintManagerFragment extends BaseFragment2 implements SmoothRefreshLayout.OnRefreshListener,
        ComplaintManagerContract.ComplaintManagerView {

    private RecyclerView recyclerView;
    private TextView emptyView;
    private ComplaintManagerAdapter adapter;
    /**
     * Holds the next page to request. It starts at 1, and updatePagination increments it after
     * each successful page.
     */
    private int currentPage = 1;
    private ComplaintManagerPresenter presenter;
    private int type;
    private boolean isComplaint, isGene;

    @Override
    public int getLayoutId() {
        return R.layout.common_smooth_recycler;
    }

    public static ComplaintManagerFragment newInstance(int type, boolean isComplaint, boolean isGene) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("is_complaint", isComplaint);
        bundle.putBoolean("is_gene", isGene);
        ComplaintManagerFragment fragment = new ComplaintManagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showLoading() {
        showLoadingDialogSafely();
    }

    @Override
    public void onRefreshBegin(boolean isReload) {
        if (isReload) {
            // When isReload is true the list restarts from page 1; otherwise currentPage already
            // points at the next page, so the same call fetches the following page.
            currentPage = 1;
        }
        // Loads triggered by the refresh layout pass false, so no loading dialog is shown.
        loadData(false);
    }

    @Override
    public void initView(View view) {
        emptyView = view.findViewById(R.id.tv_empty_msg);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(createLinearLayoutManager(1));
        recyclerView.setHasFixedSize(true);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.color_f0f0f0));
        refreshLayout.setOnRefreshListener(this);
        initEmptyView();
        Bundle bundle = getArguments();
        // The adapter and presenter are created only when arguments exist, and only here.
        if (bundle != null) {
            type = bundle.getInt("type");
            isComplaint = bundle.getBoolean("is_complaint");
            isGene = bundle.getBoolean("is_gene");
            // The adapter starts without data; showList fills it.
            adapter = new ComplaintManagerAdapter(getActivity(), R.layout.item_complaint_manager, null,
                    type, isComplaint, Glide.with(this));
            recyclerView.setAdapter(adapter);
            presenter = new ComplaintManagerPresenter(this);
        }
    }

    private void initEmptyView() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) emptyView.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        emptyView.setLayoutParams(layoutParams);
        emptyView.setText(R.string.no_data);
        emptyView.setCompoundDrawablePadding(DensityUtil.dp2px(10f));
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_empty_zero, 0, 0);
    }

    public void updatePagination(int totalPage) {
        LogUtil.log("aa", "calculatePage currentPage " + currentPage + " totalPage " + totalPage);
        // The comparison uses the page just loaded, before the increment. With totalPage 3,
        // loading page 3 turns load-more off and moves currentPage to 4.
        if (currentPage >= totalPage) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        finishRefresh();
        currentPage++;
    }

    // Gene complaints use type 7, the others type 1
    private void loadData(boolean showLoading) {
        if (isGene) {
            // The tab type is sent as complain_target, with a fixed page size of 20.
            presenter.loadComplaintsByType(type, 7, currentPage, 20, showLoading);
        } else {
            // Complaint mode and gene mode use the by-type request; only the non-complaint,
            // non-gene case uses loadComplaints.
            if (isComplaint) {
                presenter.loadComplaintsByType(type, 1, currentPage, 20, showLoading);
            } else {
                presenter.loadComplaints(type, 1, currentPage, 20, showLoading);
            }
        }
    }

    @Override
    public void showList(ComplaintManagerModel model) {
        // The response can arrive after the fragment has detached; in that case it is ignored.
        if (getActivity() == null) {
            return;
        }
        // currentPage still equals the page just requested, because updatePagination increments it
        // only after this step.
        if (currentPage == 1) {
            // The empty view is updated only on a first-page load; appended pages never change it.
            if (model.getResult().size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            adapter.setData(model.getResult());
        } else {
            adapter.addData(model.getResult());
        }
        // The page count comes from the server's totalpage in the response.
        updatePagination(model.getTotalpage());
    }

    @Override
    protected void initRefreshLayout() {
        super.initRefreshLayout();
        setFooterColor(R.color.color_f0f0f0);
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void onRefreshComplete(boolean isRefresh) {
        // Returns the layout to the content state if a refresh or load-more state is still
        // showing.
        if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
            refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With totalpage 1 and an empty first page, currentPage becomes 2, so returning to this
        // tab does not request it again.
        if ((adapter.getData() == null || adapter.getData().size() == 0) && currentPage == 1) {
            loadData(true);
        }
    }

    @Override
    public void showErrorMessage(int code, int subCode, String message) {
        if (getActivity() != null) {
            finishRefresh();
        }
    }
}
