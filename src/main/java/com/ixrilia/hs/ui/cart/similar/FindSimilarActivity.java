/*
 * Shows a paged two-column grid of goods: similar goods for the item id passed in the intent, or
 * the browsing history when no id was passed. initView reads the id and starts the first load
 * through SimilarPresenter, which reports back through the SimilarView callbacks. Both success
 * callbacks go to showResults, which fills the adapter and works out whether another page may
 * exist; advancePage then turns load-more on or off and moves pageNum forward. A pull-down refresh
 * resets pageNum to 1, and a load-more request uses the page number already advanced.
 */
package com.ixrilia.hs.ui.cart.similar;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.product.ProductDetailModel;
import com.ixrilia.hs.ui.product.adapter.RelatedGoodsAdapter;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.widget.recyclerview.EdgeAwareItemDecoration;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 形似的商品
 */
public class FindSimilarActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        SimilarContract.SimilarView {

    @Override
    public void onSimilarLoaded(List<ProductDetailModel.RelatedGoodsBean> products) {
        showResults(products);
    }

    @Override
    public void showErrorMessage(int ret, int error, String string) {
        refreshLayout.refreshComplete();
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void onHistoryLoaded(List<ProductDetailModel.RelatedGoodsBean> products) {
        showResults(products);
    }

    private RelatedGoodsAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * -1 means no item id came with the intent, so loadData asks for browsing history instead of
     * similar goods.
     */
    private long itemId = -1;
    private TextView emptyMsgView;

    private SimilarContract.SimilarModel presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.common_smooth_recycler_title;
    }

    /**
     * Must run after pageStatus is set. Load-more is turned off once pageNum reaches pageStatus,
     * and pageNum is then raised so the next load-more asks for the following page.
     */
    public void advancePage() {
        if (pageNum >= pageStatus) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        autoRefreshDelayed();
        pageNum++;
    }

    /**
     * Both requests ask for 20 items per page, the same size showResults uses to decide whether
     * more pages may exist.
     */
    public void loadData(boolean showLoading) {

        if (itemId != -1) {
            setTitle(R.string.similar);
            presenter.loadSimilarGoods(itemId, pageNum, 20, showLoading);
        } else {
            setTitle(R.string.browsing_history);
            presenter.loadBrowsingHistory(pageNum, 20, showLoading);
        }
    }

    /**
     * On page 1 the list replaces the adapter data, and an empty or null list only shows the empty
     * message. Later pages are appended. For example, page 1 with 20 items gives pageStatus 2, so
     * load-more stays on and pageNum becomes 2. If page 2 then returns 5 items, pageStatus is 2,
     * load-more is turned off and pageNum becomes 3.
     */
    public void showResults(List<ProductDetailModel.RelatedGoodsBean> datas) {
        if (pageNum == 1) {
            if (null == datas || datas.size() <= 0) {
                emptyMsgView.setVisibility(View.VISIBLE);
            } else {
                emptyMsgView.setVisibility(View.GONE);
                adapter.setData(datas);
            }
        } else {
            adapter.addData(datas);
        }

        // a full page means another page may follow
        if (datas != null && datas.size() >= 20) {
            // A short or null page sets pageStatus to the current page, which turns load-more off
            // in advancePage.
            pageStatus = pageNum + 1;
        } else {
            pageStatus = pageNum;
        }

        advancePage();
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }


    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyMsgView = (TextView) findViewById(R.id.tv_empty_msg);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new EdgeAwareItemDecoration(DensityUtil.dp2px(15.0F), true, false));
        // Pull-down and load-more both come through onRefreshBegin, and both reload without the
        // blocking dialog.
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefreshing) {
                if (isRefreshing) {
                    // Only a pull-down refresh goes back to page 1. Load-more keeps the pageNum
                    // that advancePage already moved forward.
                    pageNum = 1;
                }
                loadData(false);
            }

            @Override
            public void onRefreshComplete(boolean isComplete) {
                // Puts the layout back to its content state after a refresh has finished.
                if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
                    refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
                }
            }
        });
        adapter = new RelatedGoodsAdapter(this, R.layout.item_guess_like, null, Glide.with(this));
        recyclerView.setAdapter(adapter);

        // Must be read before loadData, which picks the request and the title from this value.
        itemId = getIntent().getLongExtra("item_id", -1);
        presenter = new SimilarPresenter(this);
        loadData(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null != adapter.getData()) {
            adapter.getData().size();
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

}
