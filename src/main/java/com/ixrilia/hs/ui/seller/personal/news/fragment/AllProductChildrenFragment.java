/*
 * Shows one seller's goods in a two-column grid. newInstance stores the seller id in the
 * arguments. initView centers the empty-state text, builds the RecyclerView with a
 * GuessLikeAdapter wrapped in a HeaderRecyclerAdapter, then reads the id and requests the goods
 * through ShopApi. A non-empty result fills the adapter and adds an end-of-list footer that spans
 * both columns. A null or empty result removes the footer and shows an empty message with an icon.
 */
package com.ixrilia.hs.ui.seller.personal.news.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.net.callback.ResponseCallback;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.ui.product.ProductDetailModel;
import com.ixrilia.hs.ui.category.categoryposts.GuessLikeAdapter;
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter;
import com.ixrilia.hs.widget.recyclerview.LoadingFooterUtils;
import com.ixrilia.hs.widget.recyclerview.HeaderFooterUtils;
import com.ixrilia.hs.widget.SpaceItemDecoration;
import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class AllProductChildrenFragment extends BaseFragment implements SmoothRefreshLayout.OnRefreshListener {
    private TextView mEmptyTv;
    private RecyclerView mRecyclerView;
    private GuessLikeAdapter adapter;
    private long sellerId;
    private int currentPage = 1;
    private int totalPages;

    /**
     * Stores the seller id under the key "id"; initView only makes a request when arguments exist,
     * so a fragment created without this factory never loads goods.
     */
    public static AllProductChildrenFragment newInstance(long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        AllProductChildrenFragment fragment = new AllProductChildrenFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recyclerview;
    }

    @Override
    public void initView(View view) {
        mEmptyTv = (TextView) view.findViewById(R.id.tv_empty);
        // The empty view is laid out before any result arrives, because onSuccess only changes its
        // visibility, text and icon.
        centerEmptyView();
        initRecyclerView(view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            sellerId = bundle.getLong("id");
            loadProducts();
        }
    }

    private void centerEmptyView() {
        // Applies only when the parent is a FrameLayout; under any other parent the view keeps the
        // layout from its XML.
        if (mEmptyTv.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mEmptyTv.getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            mEmptyTv.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        onLazyLoad();
    }

    private void initRecyclerView(View view) {
        // The adapter starts with null data, so the span lookup checks getData for null and works
        // before the first result.
        adapter = new GuessLikeAdapter(getContext(), R.layout.item_guess_like, null, Glide.with(this));
        final HeaderRecyclerAdapter mHeaderAdapter = new HeaderRecyclerAdapter(adapter);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(createLayoutManager());
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dip2px(15.0F)));
        mRecyclerView.setAdapter(mHeaderAdapter);
        mRecyclerView.setPadding(0, ScreenUtil.dip2px(10.0F), 0, 0);
    }

    private void loadProducts() {
        // The second argument is passed as 0 and the Action0 callback does nothing. The result
        // arrives only through the ResponseCallback, and onFailure leaves the screen unchanged.
        ShopApi.getInstance().getSellerGoodsList(sellerId, 0, new rx.functions.Action0() {
            @Override
            public void call() {

            }
        }, new ResponseCallback<List<ProductDetailModel.RelatedGoodsBean>>() {
            @Override
            public void onFailure(int errorCode, int status, String message) {

            }

            @Override
            public void onSuccess(List<ProductDetailModel.RelatedGoodsBean> modelList) {
                if (modelList != null && modelList.size() > 0) {
                    mEmptyTv.setVisibility(View.GONE);
                    adapter.setData(modelList);
                    // Each non-empty result adds a new LoadingFooter and sets it straight to
                    // TheEnd, because this fragment requests no further page after the one call
                    // from initView.
                    HeaderFooterUtils.addFooter(mRecyclerView, new LoadingFooter(getActivity()));
                    LoadingFooterUtils.setFooterState(mRecyclerView, LoadingFooter.State.TheEnd);
                } else {
                    HeaderFooterUtils.removeFooter(mRecyclerView);
                    mEmptyTv.setVisibility(View.VISIBLE);
                    mEmptyTv.setText(R.string.seller_no_publish_product);
                    mEmptyTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_empty_publish_product, 0, 0);
                }
            }
        });
    }


    public GridLayoutManager createLayoutManager() {
        // Two columns. Once the adapter has data, the last item of the RecyclerView's adapter
        // takes both spans. Example: 4 goods plus the footer give an item count of 5, so position
        // 4 gets span 2 and positions 0 to 3 get 1 each.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getData() != null && adapter.getData().size() > 0) {
                    if (position == mRecyclerView.getAdapter().getItemCount() - 1) {
                        return 2;
                    }
                }
                return 1;
            }
        });
        return layoutManager;
    }

    @Override
    public void onRefreshComplete(boolean isRefresh) {
        // Puts the refresh layout back into its content state without animation when it is in any
        // other state.
        if (smoothRefreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
            smoothRefreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
        }
    }

    public void onLoadMore() {
        // When currentPage has reached totalPages, the layout shows its no-more-data state;
        // otherwise that state is cleared. In both cases load-more stays enabled, the refresh is
        // finished and the page counter moves forward by one.
        if (currentPage >= totalPages) {
            smoothRefreshLayout.setDisableLoadMore(false);
            smoothRefreshLayout.setEnableLoadMoreNoMoreData(true);
        } else {
            smoothRefreshLayout.setEnableLoadMoreNoMoreData(false);
            smoothRefreshLayout.setDisableLoadMore(false);
        }
        finishRefresh();
        currentPage++;
    }

    @Override
    public void onRefreshBegin(boolean success) {

    }
}
