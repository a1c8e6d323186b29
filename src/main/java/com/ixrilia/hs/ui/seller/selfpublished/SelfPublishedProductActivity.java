/*
 * Lists the seller's self-published products page by page, with pull-to-refresh and load-more.
 * initView loads the first page through the presenter. showProducts appends each page to the list
 * the adapter shares, clearing it first for page 1, and onTotalPagesLoaded decides whether
 * load-more stays enabled and moves pageNum to the next page. Tapping a live product opens its
 * detail page, and the title icon opens a service call dialog.
 */
package com.ixrilia.hs.ui.seller.selfpublished;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.ServiceCallDialog;
import com.ixrilia.hs.util.IntentLauncher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class SelfPublishedProductActivity extends BaseActivity implements SelfPublishedContract.ContractView, AdapterView.OnItemClickListener {

    private ListView productListView;
    private SelfPublishedPresenter presenter;
    private SelfPublishedProductAdapter adapter;

    /**
     * Shared with the adapter, which reads it directly, so changes here must be followed by
     * notifyDataSetChanged.
     */
    private List<SelfPublishedVo.UserItemsBean> products = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_selfpublished_product;
    }

    @Override
    public void showProducts(SelfPublishedVo result) {
        // pageNum here is still the page just loaded, because onTotalPagesLoaded advances it
        // afterwards.
        if (pageNum == 1) {
            products.clear();
        }

        if (result.getUser_items() != null) {
            products.addAll(result.getUser_items());
            adapter.notifyDataSetChanged();
        }

        // Runs even when the page holds no items, so pageNum still advances.
        onTotalPagesLoaded(result.getTotal_pages());

    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    public void onTotalPagesLoaded(int totalPages) {
        // For example, with 3 total pages, loading page 1 keeps load-more on and moves pageNum to
        // 2; loading page 3 turns it off and leaves pageNum at 4.
        if (pageNum >= totalPages) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        autoRefreshDelayed();
        pageNum++;
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void initView() {
        setTitle(R.string.published);
        setShareIconResource(R.drawable.question);

        productListView = (ListView) findViewById(R.id.lv_selfpublished_product);

        presenter = new SelfPublishedPresenter(this);
        adapter = new SelfPublishedProductAdapter(this, products, R.layout.item_selfpublished_product);
        productListView.setAdapter(adapter);

        presenter.loadProducts(pageNum);
        productListView.setOnItemClickListener(this);


        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {


            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A pull refresh restarts at page 1, so showProducts clears the list; load-more
                // reuses the pageNum left by the last load.
                if (isRefresh) {
                    pageNum = 1;
                }
                presenter.loadProducts(pageNum);
            }

            @Override
            public void onRefreshComplete(boolean isComplete) {
                // 0: 恢复为初始状态
                if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
                    refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
                }
            }
        });

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_share:
                new ServiceCallDialog().show(getSupportFragmentManager(), "");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only products with post status 1 open a detail page; taps on other products are only
        // tracked.
        if (products.get(position).getPost_status() == 1) {
            IntentLauncher.openProductDetailWithUrl(this, products.get(position).getId(), null);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void showErrorMessage(int status, int errCode, String message) {
        // An error only closes the dialog and ends the refresh; no message is shown.
        dismissLoadingDialog();
        refreshLayout.refreshComplete();
    }

}
