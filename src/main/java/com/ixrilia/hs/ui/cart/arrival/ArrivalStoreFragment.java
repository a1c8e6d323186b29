/*
 * Shows the paged arrival-notice list and lets the user open a product or cancel a notice. Pages
 * of 20 come from ArrivalStorePresenter: pull-to-refresh and onResume start at page 1, load-more
 * asks for pageIndex, and showArrivalList replaces or appends rows before loadNextPage updates the
 * paging state. Cancels go from the adapter through onCancelArrival, and onCancelSuccess removes
 * the row.
 */
package com.ixrilia.hs.ui.cart.arrival;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.widget.DelSlideListView;
import com.ixrilia.hs.widget.EmptyZeroView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class ArrivalStoreFragment extends BaseFragment2  implements SmoothRefreshLayout.OnRefreshListener, ArrivalContract.View2, ArrivalItemListener, AdapterView.OnItemClickListener{
    private DelSlideListView listView;
    private ArrivalStoreAdapter adapter;
    /**
     * Set by the tab host to force a page-1 reload on the next resume; cleared once that reload
     * starts.
     */
    private boolean needRefresh;
    private int pageIndex = 1;
    private ArrivalContract.Presenter presenter;
    private EmptyZeroView emptyView;

    private int totalPages;

    /**
     * Load-more is switched off once pageIndex reaches totalPages, which happens after an empty
     * page; then pageIndex advances. Page 1 with items sets totalPages 2, keeping load-more on and
     * making pageIndex 2; an empty page 2 sets totalPages 2 and switches it off.
     */
    private void loadNextPage(){
        if (pageIndex >= totalPages) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        finishRefresh();
        pageIndex ++;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_smonth_del_sildelist_view;
    }

    public static ArrivalStoreFragment newInstance() {
      Bundle args = new Bundle();
      ArrivalStoreFragment fragment = new ArrivalStoreFragment();
      fragment.setArguments(args);
      return fragment;
  }

    private void initEmptyView(View view){
        emptyView = (EmptyZeroView) view.findViewById(R.id.empty_view);
        emptyView.setEmptyMessage(R.string.arrival_store_empty_msg);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) emptyView.getLayoutParams();
        // Places the empty view 15% of the screen height down, e.g. 300 px on a 2000 px screen.
        params.topMargin = (int) (getResources().getDisplayMetrics().heightPixels *0.15f);
        emptyView.setLayoutParams(params);

    }

    @Override public void onCancelArrival(long skuId, int position) {
        presenter.cancelArrivalNotify(skuId, position,true);
    }

    @Override public void showLoading() {
        showLoadingDialogSafely();
    }

    /**
     * Errors only stop the refresh indicator; no message is shown and pageIndex is unchanged.
     */
    @Override
    public void showErrorMessage(int code, int subCode, String message) {
        finishRefresh();
    }

    @Override
    public void onRefreshBegin(boolean isHeader) {
        // A header pull restarts at page 1; a footer load-more uses the pageIndex left by
        // loadNextPage. No loading dialog is shown from here.
        if (isHeader) {
            pageIndex = 1;
        }
        presenter.loadArrivalList(pageIndex, 20,false);
    }
    @Override public void initViews(View view) {
      initEmptyView(view);
        listView = (DelSlideListView) view.findViewById(R.id.list_view);
        adapter = new ArrivalStoreAdapter(getContext(),null,R.layout.item_arrival_store_list);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.color_DBDBDB));
        listView.setDivider(colorDrawable);
        listView.setDividerHeight(DensityUtil.dp2px(0.3f));
        listView.setOnItemClickListener(this);

        refreshLayout.setOnRefreshListener(this);
        presenter = new ArrivalStorePresenter(this);

    }

    @Override
    public void onItemDeleted(int position) {
    }

    @Override
    public void showArrivalList(List<ArrivalStoreNotificationModel> list) {
      if (list != null && list.size() > 0) {
          emptyView.setVisibility(View.GONE);
        if (pageIndex == 1) {
          adapter.setItems(list);
        } else {
          adapter.addItems(list);
        }

      } else {
        // A null or empty page clears rows and shows the empty view only on page 1; an empty later
        // page keeps the rows shown.
        if (pageIndex == 1) {
          adapter.setItems(null);
          emptyView.setVisibility(View.VISIBLE);
        }
      }
      if (list != null && list.size() > 0) {
        totalPages = pageIndex + 1;
      }else {
        totalPages = pageIndex;
      }
      loadNextPage();
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    @Override
    protected void initRefreshLayout() {
        super.initRefreshLayout();
        setFooterColor(R.color.color_efefef);
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void onRefreshComplete(boolean isFirstVisible) {

    }

    @SensorsDataInstrumented
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards an empty list before indexing; the click is tracked either way.
        if(adapter.getItems() == null || adapter.getItems().size()==0){
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        ArrivalStoreNotificationModel model = adapter.getItems().get(position);
        IntentLauncher.openProductDetail(getActivity(),model.getPostId());
      SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 with a dialog when nothing is shown or a refresh was requested.
        if (adapter.getItems() == null || adapter.getItems().size() == 0 || needRefresh) {
            pageIndex = 1;
            presenter.loadArrivalList(1, 20,true);
            needRefresh = false;
        }
    }

    @Override
    public void onCancelSuccess(String msg, int position) {
        // Stock is read before removal to pick the toast: delete_address_success for a row with
        // stock, cancel_success otherwise.
        int remain  = adapter.getItems().get(position).getRemain();
        adapter.getItems().remove(position);
        adapter.notifyDataSetChanged();
        listView.scrollBackToZero();
        ToastUtil.show(remain > 0 ? R.string.delete_address_success : R.string.cancel_success);
        // Once the last row is gone, page 1 is fetched again so new rows or the empty view appear.
        if (adapter.getItems().size() == 0) {
            pageIndex = 1;
            presenter.loadArrivalList(1, 20,true);
        }
    }

}
