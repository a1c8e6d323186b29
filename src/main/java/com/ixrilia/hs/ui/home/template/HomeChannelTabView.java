/*
 * Shows one sub-channel's goods as a two-column grid that loads more pages as the user scrolls.
 * The first selection through setSelectedState or onGoodsLoaded stores the channel and sub-channel
 * ids, then shows the goods it was given or requests page 1 from ShopApi. onScrolled and
 * onScrollStateChanged forward events to an EndlessRecyclerOnScrollListener. Its onLoadNextPage
 * asks for the next page of 20 while currentPage is not past totalPage. The view's context must be
 * an Activity, since the response handler and footer calls cast it.
 */
package com.ixrilia.hs.ui.home.template;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.home.RelatedGoodsCallback;
import com.ixrilia.hs.ui.home.model.HomeChannelListModel;
import com.ixrilia.hs.ui.product.ProductDetailModel;
import com.ixrilia.hs.ui.product.adapter.RelatedGoodsAdapter;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.widget.recycler_view_tab.ChildRecyclerView;
import com.ixrilia.hs.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.ixrilia.hs.widget.recyclerview.HeaderFooterUtils;
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter;
import com.ixrilia.hs.widget.recyclerview.LoadingFooterUtils;
import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter;

import java.util.List;

import rx.functions.Action0;

public class HomeChannelTabView extends ChildRecyclerView implements RelatedGoodsCallback {

    private List<ProductDetailModel.RelatedGoodsBean> relatedGoods;
    /**
     * Both start at 2 because goods supplied up front count as page 1, so the first scroll load
     * asks for page 2. showChannelData resets currentPage to 1 when it must fetch page 1 itself.
     */
    private int currentPage = 2;
    private int totalPage = 2;
    private boolean gridMode;
    private RelatedGoodsAdapter adapter;
    private String tabName;

    /**
     * glideManager, tabName and gridMode are assigned before initScroller because the adapter is
     * built from them there. The attribute-set constructors leave them null or false.
     */
    public HomeChannelTabView(Context context, String tabName, boolean gridMode, RequestManager glideManager) {
        super(context);
        this.glideManager = glideManager;
        this.tabName = tabName;
        this.gridMode = gridMode;
        initScroller();
    }

    public HomeChannelTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    public HomeChannelTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroller();
    }

    private RequestManager glideManager;

    private void initScroller() {
        this.setLayoutManager(createGridLayoutManager());
        // relatedGoods is still null here, so the adapter starts with no data until
        // showChannelData or a response fills it.
        adapter = new RelatedGoodsAdapter(getContext(), R.layout.item_home_guess_like, relatedGoods, glideManager, gridMode);
        adapter.setCategoryName(tabName);
        // The wrapper lets a LoadingFooter follow the goods; getSpanSize relies on that slot
        // coming right after the last item.
        wrapperAdapter = new HeaderRecyclerAdapter(adapter);
        this.setAdapter(wrapperAdapter);
        LoadingFooter loadingFooter = new LoadingFooter(getContext());
        HeaderFooterUtils.addFooter(this, loadingFooter);
    }

    private HeaderRecyclerAdapter wrapperAdapter;

    private int subId, channelId;

    private boolean loaded;

    /**
     * The tab is marked loaded first, so onGoodsLoaded never runs this twice, even if the request
     * below fails.
     */
    private void showChannelData() {
        loaded = true;
        if (adapter != null) {
            if (relatedGoods!=null&&relatedGoods.size()>0){
                adapter.setData(relatedGoods);
            } else{
                currentPage = 1;
                getChannelProductList();
            }
            adapter.setCategoryId(subId);
        }
    }

    private void getChannelProductList() {
        // Requests currentPage with a page size of 20; the Action0 does nothing. The response
        // chooses between replacing and appending by the value currentPage has when it arrives.
        ShopApi.getInstance().getChannelProductList(channelId, subId, currentPage, 20, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<HomeChannelListModel>() {
            @Override
            public void onSuccess(HomeChannelListModel model) {
                // Responses that arrive after the hosting Activity started finishing are dropped,
                // leaving the adapter and footer unchanged.
                if (((Activity) HomeChannelTabView.this.getContext()).isFinishing()) {
                    return;
                }
                if (currentPage == 1) {
                    adapter.setData(model.getData());
                } else {
                    adapter.addData(model.getData());
                }
                // A full page of 20 means another may follow. Example: page 1 returns 20, so
                // totalPage becomes 2 and currentPage 2. Page 2 then returns 7, so totalPage stays
                // 2, currentPage becomes 3, and the next scroll shows TheEnd.
                if (model.getData() != null && model.getData().size() >= 20) {
                    totalPage = currentPage + 1;
                } else {
                    totalPage = currentPage;
                }
                LogUtil.log("HomeChannelTab", "mPage " + currentPage + " mTotalPage " + totalPage);
                currentPage++;
                // currentPage equals 2 after the increment only when page 1 was just loaded, so an
                // empty first page shows the end footer at once.
                if (currentPage == 2 && (model.getData() == null || model.getData().size() == 0)) {
                    LoadingFooterUtils.setFooterState(HomeChannelTabView.this, LoadingFooter.State.TheEnd);
                } else {
                    LoadingFooterUtils.setFooterState(HomeChannelTabView.this, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onApiError(int code, int subCode, String subMsg) {
                // currentPage is not advanced on error, and the footer goes back to Normal, so the
                // next scroll retries the same page.
                LoadingFooterUtils.setFooterState(HomeChannelTabView.this, LoadingFooter.State.Normal);
            }
        });
    }


    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = LoadingFooterUtils.getFooterState(HomeChannelTabView.this);
            LogUtil.log("HomeChannelTab", "state " + state + " mPage " + currentPage + " mTotalPage " + totalPage + " state=" + state);
            // While a request is in flight the footer is Loading, so further scroll triggers are
            // ignored until the response or the error resets it.
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            if (currentPage <= totalPage) {
                // loading more
                LoadingFooterUtils.showFooter((Activity) getContext(), HomeChannelTabView.this, 20, LoadingFooter.State.Loading, null);
                getChannelProductList();
            } else {
                //the end
                LoadingFooterUtils.showFooter((Activity) getContext(), HomeChannelTabView.this, 20, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Called by the pager when this tab becomes (selected true) or stops being the current page;
     * the first selection shows the sub-channel's goods, loading them if none were given.
     */
    public void setSelectedState(int channelId, int subId, boolean selected, List<ProductDetailModel.RelatedGoodsBean> goods) {
        onGoodsLoaded(channelId, subId, selected, goods);
    }

    @Override
    public void onGoodsLoaded(int cId, int subId, boolean status, List<ProductDetailModel.RelatedGoodsBean> relatedGoods) {
        // Only the first call with status true stores the ids and goods. Later calls, including
        // ones carrying new goods, are ignored once showChannelData has set loaded.
        if (!loaded && status) {
            this.subId = subId;
            this.relatedGoods = relatedGoods;
            this.channelId = cId;
            showChannelData();
        }
    }


    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The listener is never registered with addOnScrollListener; these two overrides feed it
        // the state changes and scroll deltas instead.
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(this, state);
        }
    }


    public GridLayoutManager createGridLayoutManager() {
        // There are two spans. Goods normally take one column each, while the footer slot and
        // items of type 2 take the full width. Every position also takes the full width when the
        // adapter's list is null.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter != null && adapter.getData() != null) {
                    // A position equal to the data size is the slot after the last item, where the
                    // loading footer sits. Checking it first keeps get(position) within the list.
                    if (adapter.getData().size() == position) {
                        return 2;
                    } else if (adapter.getData().get(position).getType() == 2) {
                        return 2;
                    }

                } else if (adapter.getData() == null) {
                    return 2;
                }
                return 1;
            }
        });
        return layoutManager;
    }


    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (scrollListener != null) {
            scrollListener.onScrolled(this, dx, dy);
        }
    }


}
