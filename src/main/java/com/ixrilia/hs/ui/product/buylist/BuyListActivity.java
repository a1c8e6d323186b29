/*
 * Shows a paged list of users for an item id taken from the intent, loading 20 entries per page
 * through BuyListPresenter and showing them with BuyListAdapter. initView asks for the first page.
 * The refresh listener asks again, either from page 1 on a pull refresh or from the current
 * pageNum on load-more. The presenter answers through onBuyListLoaded, which replaces the adapter
 * rows on page 1 and appends them otherwise, then onPageLoaded decides whether load-more stays on
 * and advances pageNum. An error ends the refresh without advancing the page, so the next
 * load-more asks for the same page again.
 */
package com.ixrilia.hs.ui.product.buylist;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 呆所列表
 */

public class BuyListActivity extends BaseActivity implements BuyListContract.View2 {

    private TextView emptyView;
    private long itemId;
    private BuyListAdapter adapter;
    private ListView listView;
    private BuyListPresenter presenter;

    @Override
    public void onBuyListLoaded(BuyListTotalVo vo) {
        // A null response, a null list or an empty list all count as no data. The empty text is
        // shown only on the first page, so an empty later page leaves the earlier rows in place.
        if (vo != null && vo.getUserlist() != null && vo.getUserlist().size() > 0) {
            if (pageNum == 1) {
                adapter.setItems(vo.getUserlist());
            } else {
                adapter.addItems(vo.getUserlist());
            }
        } else {
            if (pageNum == 1) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        // A missing list is passed on as a count of 0, which turns load-more off.
        onPageLoaded(vo != null && vo.getUserlist() != null ? vo.getUserlist().size() : 0);
    }

    // fewer items than a full page means there is nothing more to load
    public void onPageLoaded(int count) {
        // 20 matches the page size passed to loadBuyList, so keep the two equal. For example, a
        // page of 20 rows keeps load-more on, while a page of 7 turns it off.
        if (count < 20) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        refreshComplete();
        // pageNum advances after every successful response, even an empty one, so the next
        // load-more asks for the following page.
        pageNum++;
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void initView() {
        setTitle(R.string.buyerlist);
        listView = (ListView) findViewById(R.id.lv_buyers);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        // When the intent carries no item_id, -1 is used and sent to the server unchanged.
        itemId = getIntent().getLongExtra("item_id", -1);
        emptyView.setText(R.string.no_duo_suo_data);
        presenter = new BuyListPresenter(this);
        showLoading();
        presenter.loadBuyList(itemId, pageNum, 20);
        adapter = new BuyListAdapter(this, null, R.layout.item_buy_list,
                Glide.with(this));
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // isRefresh is true for a pull-down refresh, which restarts from page 1; for
                // load-more the current pageNum is requested instead.
                if (isRefresh) {
                    pageNum = 1;
                }
                presenter.loadBuyList(itemId, pageNum, 20);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
                // Puts refreshLayout back to the content state whenever it is in any other state.
                if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
                    refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        disablePullRefresh();
    }

    @Override
    public void showErrorMessage(int error_type, int code, String error_message) {
        dismissLoadingDialog();
        refreshComplete();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_buy_list;
    }
}
