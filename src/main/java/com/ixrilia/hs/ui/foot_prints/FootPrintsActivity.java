/*
 * Shows a paged list of previously viewed products and lets the user delete one entry or clear
 * them all, with FootPrintsPresenterImpl making the requests and calling back onLoaded, onDeleted
 * or showErrorMessage. initView loads the first page of 20 with a loading dialog. Later pull-down
 * refreshes reset pageNum to 1, and load-more requests reuse pageNum as updatePageInfo last
 * advanced it, both without the dialog. A long press stores the row's id and position before a
 * confirm dialog sends a single delete. The right title text sends a delete with null, which
 * onDeleted treats as clear-all.
 */
package com.ixrilia.hs.ui.foot_prints;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.widget.recyclerview.CustomRefreshFooter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class FootPrintsActivity extends BaseActivity implements FootPrintsContract.FootPrintsView, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private ListView listView;
    private FootPrintsAdapter adapter;
    /**
     * The list handed to the adapter at creation; onLoaded appends to it and then notifies the
     * adapter, and onDeleted passes it back through setItems.
     */
    private List<FootPrintsVo.ResultBean> resultList = new ArrayList<>();
    private TextView emptyMsgView;//空消息

    private FootPrintsPresenterImpl presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.common_smonth_listview_title;
    }

    @Override
    public void initView() {
        setTitle(R.string.foot_prints);
        setRightText(R.string.clear_record);
        listView = (ListView) findViewById(R.id.list_view);
        emptyMsgView = (TextView) findViewById(R.id.tv_empty_msg);

        presenter = new FootPrintsPresenterImpl(this);
        // pageNum and refreshLayout are inherited from BaseActivity; this first request is the
        // only one that asks the presenter to show the loading dialog.
        presenter.loadPage(pageNum, 20, true);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        adapter = new FootPrintsAdapter(this, resultList, R.layout.item_find_similar);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // isRefresh is true for a pull-down, which restarts from page 1. For load-more it
                // is false, and pageNum already holds the next page because updatePageInfo
                // advanced it after the previous load.
                if (isRefresh){
                    pageNum = 1;
                }
                presenter.loadPage(pageNum, 20, false);
            }

            @Override
            public void onRefreshComplete(boolean b) {
                // Puts the layout back into the content state if the refresh finished in any other
                // state.
                if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT){
                    refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT,false);
                }
            }
        });
    }

    @Override
    protected void configureRefreshLayout() {
        super.configureRefreshLayout();
        // Kept in the footer field so onLoaded can show it once rows exist and onDeleted can hide
        // it when few rows remain.
        footer = new CustomRefreshFooter(this);
        refreshLayout.setFooterView(footer);
    }

    private CustomRefreshFooter footer;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_right) {//清空足迹
            // The presenter echoes this null back to onDeleted, which then clears every row.
            presenter.deletePage(null);//id传null表示清空
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void showErrorMessage(int code, int subCode, String message) {
        // pageNum is not advanced on error, so the next refresh or load-more asks for the same
        // page again.
        dismissLoadingDialog();
        autoRefreshDelayed();
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        FootPrintsVo.ResultBean productsBean = resultList.get(position);

        FootPrintsVo.ResultBean resultBean = resultList.get(position);
        // The analytics position is 1-based, so the first row is reported as "1".
        AnalyticsUtil.trackMarketingClick(getString(R.string.mkt_type_footprints), getString(R.string.page_footprints),
                resultBean.getTitle(), String.valueOf(position + 1), null, String.valueOf(resultBean.getId()));
        IntentLauncher.openProductDetailWithUrl(this,  resultBean.getId(), productsBean.getCover());
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }

    private int pendingDeletePosition;//删除时
    private int pendingDeleteId;

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Both values are stored because the delete is only sent after the confirm dialog, and
        // onDeleted later removes the row by pendingDeletePosition.
        pendingDeleteId = resultList.get(position).getId();
        pendingDeletePosition = position;
        showDeleteConfirm();
        return true;
    }

    private void showDeleteConfirm(){
        showMessageDialog(R.string.sure_del, () -> deleteFootPrint());
    }

    private void deleteFootPrint(){
        presenter.deletePage(pendingDeleteId);
    }

    @Override
    public void onLoaded(FootPrintsVo footPrintsVo) {
        dismissLoadingDialog();
        // Page 1 replaces the list and later pages append to it. After a pull-down, pageNum is 1,
        // so the old rows are dropped before the new page is added.
        if (pageNum == 1) {
            resultList.clear();
        }
        if (footPrintsVo.getResult() != null && footPrintsVo.getResult().size() > 0) {
            emptyMsgView.setVisibility(View.GONE);
            resultList.addAll(footPrintsVo.getResult());
            adapter.notifyDataSetChanged();
            footer.setVisibility(View.VISIBLE);

        } else if (pageNum == 1){
            showEmptyMessage(R.string.empty_no_data, View.VISIBLE);
        }
        // Called even when the result is empty, so pageNum advances on every successful load.
        updatePageInfo(footPrintsVo.getTotalPages());
    }

    /**
     * Disables load-more once pageNum reaches the total, then advances pageNum for the next
     * request. With totalPages 3, loading page 3 turns load-more off and sets pageNum to 4.
     */
    public void updatePageInfo(int totalPages) {
        // pageStatus keeps the total page count so that onDeleted can choose which empty message
        // to show.
        this.pageStatus = totalPages;
        if (pageNum >= totalPages) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        autoRefreshDelayed();
        pageNum ++;
    }
    @Override
    public void onDeleted(Integer result) {
        if (result == null){//点击清空
            resultList.clear();
            adapter.setItems(null);
        } else {
            // Removes the row that was long-pressed; the id sent to the server came from that same
            // position.
            resultList.remove(pendingDeletePosition);
            adapter.setItems(resultList);
            // With four rows or fewer, the load-more footer is hidden.
            if (resultList.size() <= 4){
                footer.setVisibility(View.GONE);
            }
        }
        // After the last visible row is removed: if the server reported more than one page (for
        // example totalPages 3), the user is asked to pull down to load more, otherwise the
        // no-data message is shown.
        if (resultList.size() == 0) {
            if (pageStatus > 1) {
                showEmptyMessage(R.string.pull_down_load_more, View.VISIBLE);
            } else {
                showEmptyMessage(R.string.empty_no_data, View.VISIBLE);
            }
        }
    }

    /**
     * Sets visibility and text together; every call in this class passes View.VISIBLE.
     */
    public void showEmptyMessage(int strId, int visibility) {
        emptyMsgView.setVisibility(visibility);
        emptyMsgView.setText(strId);
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }
}
