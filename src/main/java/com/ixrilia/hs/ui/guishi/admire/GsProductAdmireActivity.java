/*
 * Lists the users who admired a product, identified by the item_id extra, twenty per page with
 * pull-to-refresh and load-more. initView starts the first load through AdmirePresenterImpl. Each
 * page returned lands in showAdmirers, which replaces the list on page 1 or appends to it
 * otherwise, then updateLoadMoreState advances pageNum. A refresh resets pageNum to 1, while a
 * load-more reuses the already advanced value.
 */
package com.ixrilia.hs.ui.guishi.admire;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.seller.personal.news.NewSellerPersonalActivity;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * Class: 鬼市商品美意出现界面
 */
public class GsProductAdmireActivity extends BaseActivity implements AdmireContract.AdmireView, AdapterView.OnItemClickListener {

    private String itemId;
    private ListView admireListView;
    private AdmirePresenterImpl presenter;

    /**
     * The activity owns this list and shares it by reference with the adapter, so changes made
     * here show after notifyDataSetChanged.
     */
    private List<AdmireUserInfoVo> admirers = new ArrayList<>();
    private AdmireAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_product_admire;
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void showAdmirers(List<AdmireUserInfoVo> admirers) {
        dismissLoadingDialog();

        // On the first page old rows are dropped, so a refresh shows fresh results instead of
        // duplicates.
        if (pageNum == 1 && this.admirers != null) {
            this.admirers.clear();
        }

        this.admirers.addAll(admirers);
        adapter.notifyDataSetChanged();
        updateLoadMoreState(admirers.size());
    }

    /**
     * Takes the size of the page just received: 20 leaves load-more enabled, while 7 disables it;
     * either way pageNum moves on to the next page.
     */
    public void updateLoadMoreState(int tCount) {
        Log.i("aa", "calculatePage currentPage " + pageNum + " totalPage " + pageStatus);
        // A page with fewer than 20 entries is the last one
        if (tCount < 20) {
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
        setTitle(R.string.admire_people);

        admireListView = (ListView) findViewById(R.id.lv_admire);
        admireListView.setOnItemClickListener(this);

        presenter = new AdmirePresenterImpl(this);

        itemId = getIntent().getStringExtra("item_id");

        adapter = new AdmireAdapter(this, admirers, R.layout.item_admire);
        admireListView.setAdapter(adapter);

        presenter.loadAdmirers(itemId, pageNum, 20);

        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                if (isRefresh) {
                    pageNum = 1;
                }
                presenter.loadAdmirers(itemId, pageNum, 20);
            }

            @Override
            public void onRefreshComplete(boolean isComplete) {
                // Puts the layout back into its content state after each refresh or load ends.
                if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
                    refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, NewSellerPersonalActivity.class);
        // The position indexes admirers directly, which holds because no header is added to this
        // list view.
        intent.putExtra("user_id", admirers.get(position).getId());
        startActivity(intent);
        
    }
    @Override
    public void showErrorMessage(int errorCode, int subCode, String errorMsg) {
        dismissLoadingDialog();
        autoRefreshDelayed();
    }
}
