/*
 * Shows the screen after a buyer's deal completes: a two-column grid of related goods for the
 * order code passed in the intent, plus buttons to the show-order center or back home. Goods load
 * page by page through ShopApi. The success callback fills or extends the adapter and sets
 * pageStatus from the page size. updateLoadMoreState then enables or disables load-more and
 * advances pageNum. pageNum, pageStatus and refreshLayout are inherited from the base class, so
 * each request uses whatever pageNum the previous success left.
 */
package com.ixrilia.hs.ui.order.buyer.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.home.HomeActivity;
import com.ixrilia.hs.ui.product.ProductDetailModel;
import com.ixrilia.hs.ui.product.adapter.RelatedGoodsAdapter;
import com.ixrilia.hs.ui.show_order.buyer.list.BuyerOrderShowCenterActivity;
import com.ixrilia.hs.util.ActivityStack;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.widget.recyclerview.EdgeAwareItemDecoration;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import rx.functions.Action0;

public class DealCompleteSuccessActivity extends BaseActivity implements SmoothRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    private RelatedGoodsAdapter adapter;
    private View showOrderButton;
    private View returnIndexButton;

    private String orderCode;
    private int currentPage;
    /**
     * Also the threshold for deciding whether another page exists: only a full page of 20 means
     * more may follow.
     */
    private int pageSize4 = 20;// 推荐商品分页数量

    // 猜你喜欢
    private void loadRelatedGoods() {
        // The Action0 runs when the request starts and shows the loading dialog, which each
        // callback dismisses. On error only the dialog is closed, so pageNum stays put and the
        // next call retries the same page.
        ShopApi.getInstance().getOrderRelatedGoods(
                orderCode,
                pageNum, // 页码
                pageSize4, // 每页显示的个数
                new Action0() {
                    @Override
                    public void call() {
                        DealCompleteSuccessActivity.this.showDefaultLoadingDialog();
                    }
                },
                new HttpSubscriber<List<ProductDetailModel.RelatedGoodsBean>>() {
                    @Override
                    public void onApiError(int api_error_code, int error_code, String error_msg) {
                        DealCompleteSuccessActivity.this.dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(List<ProductDetailModel.RelatedGoodsBean> model) {
                        dismissLoadingDialog();

                        // Page 1 replaces whatever the adapter holds, so starting over from page 1
                        // does not duplicate items; later pages append.
                        if (pageNum == 1) {
                            adapter.setData(model);
                        } else {
                            adapter.addData(model);
                        }
                        // Example with pageSize4 of 20: page 1 returns 20 items, so pageStatus
                        // becomes 2 and load-more stays on. Returning 7 items or null sets
                        // pageStatus to 1, marking this page as the last.
                        if (model != null && model.size() >= pageSize4) {
                            pageStatus = pageNum + 1;
                        } else {
                            pageStatus = pageNum;
                        }
                        updateLoadMoreState();
                    }
                }
        );
    }

    @Override
    public void initView() {
        setTitle(R.string.my_order);
        // If the extra is missing or empty, no goods are requested and the grid stays empty.
        orderCode = getIntent().getStringExtra("order_code");

        showOrderButton = findViewById(R.id.tv_go_show_order);
        returnIndexButton = findViewById(R.id.tv_return_index);

        initRecyclerView();

        showOrderButton.setOnClickListener(this);
        returnIndexButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        disablePullRefresh();

        if (!TextUtils.isEmpty(orderCode)) {
            loadRelatedGoods();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_deal_complate_success;
    }

    private void initRecyclerView() {
        // The adapter starts with no data and loads item images through a Glide request manager
        // tied to this activity.
        adapter = new RelatedGoodsAdapter(this, R.layout.item_guess_like, null, com.bumptech.glide.Glide.with(this));
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new EdgeAwareItemDecoration(DensityUtil.dp2px(15.0F)));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            case R.id.tv_return_index:
                // Every tracked activity except this one and the main tab host is finished before
                // HomeActivity starts; this one then finishes itself.
                ActivityStack.getInstance().finishAllExcept(DealCompleteSuccessActivity.class, MainTabActivity.class);
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                break;

            case R.id.tv_go_show_order:
                // Unlike the home branch, this branch calls no finish(); this activity is simply
                // left out of the list of kept activities.
                startActivity(new Intent(this, BuyerOrderShowCenterActivity.class));
                ActivityStack.getInstance().finishAllExcept(MainTabActivity.class, BuyerOrderShowCenterActivity.class);

                break;

            default:
                break;
        }
    }

    //刷新
    @Override
    public void onRefreshBegin(boolean swipeToLoadMore) {
        // Requests the page in pageNum, which updateLoadMoreState has already moved past the last
        // loaded page.
        loadRelatedGoods();
    }


    public void updateLoadMoreState() {
        // Continuing the example: after page 1 with 20 items, pageNum 1 is below pageStatus 2, so
        // load-more is enabled. pageNum is then incremented to 2 either way, so the next load asks
        // for page 2.
        if (pageNum >= pageStatus) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        autoRefreshDelayed();
        pageNum++;
    }

    @Override
    public void onRefreshComplete(boolean swipeToRefresh) {
        // Resets the layout to the content state only when it is in another state.
        if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
            refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
        }
    }

}
