/*
 * Lists the users who admired a product, taken from the item_id extra. initView wires the list and
 * adapter over the fans rows and loads page 1 through AdmirePresenterImpl. Each successful page
 * goes to showFans, which appends it (clearing first on page 1), notifies the adapter, and lets
 * calculatePage decide whether load-more stays enabled and advance pageNum. Pull-to-refresh resets
 * pageNum to 1, while load-more requests the page calculatePage already advanced to. Tapping a row
 * opens that admirer's personal page.
 */
package com.ixrilia.hs.ui.seller.product.productadmire;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.seller.personal.news.NewSellerPersonalActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class ProductAdmireActivity extends BaseActivity implements AdmireContract.AdmireView,AdapterView.OnItemClickListener {

    private ListView admireList;
    private AdmirePresenterImpl presenter;
    private long itemId;
    private ProductAdmireAdapter adapter;
    /**
     * Rows handed to the adapter; showFans clears and appends in place and then notifies the
     * adapter.
     */
    private List<ProductAdmireVo.FansBean> fans = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_product_admire;
    }

    @Override
    public void showFans(ProductAdmireVo productAdmireVo) {
        dismissLoadingDialog();
        // Here pageNum is still the number of the page just fetched, because calculatePage
        // increments it only afterwards; so page 1 replaces the rows and later pages append.
        if (pageNum == 1 && fans != null) {
            fans.clear();
        }
        this.fans.addAll(productAdmireVo.getFans());
        adapter.notifyDataSetChanged();
        calculatePage(productAdmireVo);
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    /**
     * The error details are not shown here; the dialog is closed and autoRefreshDelayed is called,
     * the same call made after a successful page.
     */
    @Override
    public void showErrorMessage(int code, int message, String msg) {
        dismissLoadingDialog();
        autoRefreshDelayed();
    }

    /**
     * 打开个人页面
     */
    void openPersonalPage(int pos){
        Intent intent = new Intent(this,NewSellerPersonalActivity.class);
        // The admirer id is cast so the user_id extra is stored as a long.
        intent.putExtra("user_id",(long)fans.get(pos).getId());
        startActivity(intent);
    }
    public void calculatePage(ProductAdmireVo productAdmireVo) {
        Log.i("aa", "calculatePage currentPage " + pageNum + " totalPage " + pageStatus);
        // Example: with totalPages 3, after page 3 arrives the check 3 >= 3 disables load-more and
        // pageNum becomes 4; after page 1 load-more stays enabled and pageNum becomes 2.
        if (pageNum >= productAdmireVo.getTotalPages()) {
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
        admireList = (ListView)findViewById(R.id.lv_admire);
        admireList.setOnItemClickListener(this);
        presenter = new AdmirePresenterImpl(this);
        // -1 marks a missing item_id; in that case neither the first load nor any refresh requests
        // data.
        itemId = getIntent().getLongExtra("item_id",-1L);
        adapter = new ProductAdmireAdapter(this,fans,R.layout.item_admire);
        admireList.setAdapter(adapter);
        disableRefresh();
        if(itemId!=-1) presenter.loadAdmires(itemId, pageNum, 20,true);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A pull-down refresh restarts at page 1 so showFans clears the old rows; a
                // load-more keeps pageNum as calculatePage left it.
                if (isRefresh) {
                    pageNum = 1;
                }
                if(itemId!=-1) presenter.loadAdmires(itemId, pageNum,20,false);
            }

            @Override
            public void onRefreshComplete(boolean isRefresh) {
                // Returns the layout to its content state once a refresh or load-more ends, if it
                // is not already there.
                if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
                    refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
                }
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fans.clear();
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        openPersonalPage(i);
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }
}
