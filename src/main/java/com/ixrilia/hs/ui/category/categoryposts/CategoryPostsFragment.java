/*
 * Shows the goods of one category under one sort key as a two-column grid, loaded 20 per page
 * through the presenter. showData replaces the list on page 1 and appends otherwise. calculatePage
 * then enables or disables load-more and advances currentPage, so the next onRefreshBegin without
 * the reset flag asks for the following page. Cells of type 2 span both columns and open by URL,
 * while type 1 opens goods detail. The ad helpers splice advertisement items into an ItemListBean
 * list, drawing ads in order through the shared adIndex.
 */
package com.ixrilia.hs.ui.category.categoryposts;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.ui.category.ItemListBean;
import com.ixrilia.hs.ui.product.ProductDetailModel;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.ItemTypes;
import com.ixrilia.hs.widget.recyclerview.AlternatingItemDecoration;
import com.ixrilia.hs.widget.recyclerview.RecyclerItemTouchListener;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class CategoryPostsFragment extends BaseFragment2 implements CategoryPostsContract.CategoryPostsView, SmoothRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private GuessLikeAdapter guessLikeAdapter;
    private CategoryPostsPresenter presenter;
    /**
     * Category id and sort key, read from the arguments written by newInstance.
     */
    private int itemId;
    /**
     * Estimated from page fullness, not from a server count: one past currentPage while pages come
     * back full.
     */
    private int totalPages;
    private int currentPage = 1;
    private String type;
    /**
     * Next ad to consume; it is only ever incremented, so each ad is inserted at most once per
     * fragment.
     */
    private int adIndex;

    public static CategoryPostsFragment newInstance(int itemId, String type) {
        Bundle bundle = new Bundle();
        bundle.putInt("item_id", itemId);
        bundle.putString("type", type);
        CategoryPostsFragment fragment = new CategoryPostsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showLoading() {
        showLoadingDialogSafely();
    }

    @Override
    public void onRefreshBegin(boolean automatic) {
        // A true flag restarts from page 1; otherwise currentPage already points to the next page,
        // because calculatePage advanced it after the last load.
        if (automatic) {
            currentPage = 1;
        }
        presenter.loadPosts(itemId, currentPage, 20, type, false);
    }

    @Override
    public void initViews(View view) {
        presenter = new CategoryPostsPresenter(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new AlternatingItemDecoration(DensityUtil.dp2px(15)));
        recyclerView.setBackgroundColor(Color.TRANSPARENT);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setOnRefreshListener(this);
        guessLikeAdapter = new GuessLikeAdapter(getContext(), R.layout.item_guess_like, null, Glide.with(this));
        recyclerView.setAdapter(guessLikeAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(recyclerView) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // Type 1 opens the goods detail page and type 2 opens its URL by URL type; other
                // types do nothing.
                ProductDetailModel.RelatedGoodsBean resultBean = guessLikeAdapter.getData().get(position);
                if (resultBean.getType() == 1) {
                    IntentLauncher.openGoodsDetail(activity, resultBean.getId(), null);
                } else if (resultBean.getType() == 2) {
                    IntentLauncher.openByUrlType(getActivity(),resultBean.getUrl_type(), resultBean.getUrl(),null,null);
                }
            }
        });
        Bundle bundle = getArguments();
        // Without arguments, itemId stays 0 and type stays null, and the request still goes out.
        if (bundle != null) {
            itemId = bundle.getInt("item_id", 0);
            type = bundle.getString("type");
        }
        presenter.loadPosts(itemId, currentPage, 20, type, true);
    }

    /**
     * Trace: page 1 returns 20 items, so totalPages is 2, load-more is enabled and currentPage
     * becomes 2; page 2 returns 7, so totalPages stays 2, load-more is disabled and currentPage
     * becomes 3.
     */
    public void calculatePage() {
        Log.i("tracer", "calculatePage currentPage " + currentPage + " totalPage " + totalPages);
        if (currentPage >= totalPages) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        // The page is advanced even when load-more is disabled; a refresh with the flag set resets
        // it.
        finishRefresh();
        currentPage += 1;
    }

    /**
     * 如果有广告，就插入广告
     *
     * @param resultBeans 服务列表项
     * @param ad          广告项
     * @return 插入广告的列表
     */
    public List<ItemListBean.ResultBean> insertAdsIntoList(List<ItemListBean.ResultBean> resultBeans, List<AdvertisementModel> ad, String nums) {
        // Positions come from nums when given, otherwise from index 10 and the list end. Trace:
        // with 20 items and nums "4", ads go at index 4 and at 15, the 11 counting the first ad so
        // ten goods sit between them; with 15 items and nums "6", the second ad is appended
        // because 16 is not below 15. nums must parse as an integer or parseInt throws.
        int size = resultBeans.size();
        if (size == 0) {
            return resultBeans;
        }
        // With no ads, only the view types below are set.
        if (ad.size() > 0) {
            if (size <= 10) {
                if (TextUtils.isEmpty(nums)) {
                    insertAd(resultBeans, ad, size);
                } else {
                    // A position at or past the list end appends the single ad instead.
                    if (Integer.parseInt(nums) < size) {
                        insertAd(resultBeans, ad, Integer.parseInt(nums));
                    } else {
                        insertAd(resultBeans, ad, size);
                    }
                }
            } else {
                if (size == 20) {
                    if (TextUtils.isEmpty(nums)) {
                        insertAd(resultBeans, ad, 10);
                        insertAd(resultBeans, ad, resultBeans.size());
                    } else {
                        insertAd(resultBeans, ad, Integer.parseInt(nums));
                        insertAd(resultBeans, ad, Integer.parseInt(nums) + 11);
                    }
                } else {
                    if (TextUtils.isEmpty(nums)) {
                        insertAd(resultBeans, ad, 10);
                        insertAd(resultBeans, ad, resultBeans.size());
                    } else {
                        int num = Integer.parseInt(nums);
                        insertAd(resultBeans, ad, Integer.parseInt(nums));
                        if (num + 10 < size) {
                            insertAd(resultBeans, ad, Integer.parseInt(nums) + 11);
                        } else {
                            insertAd(resultBeans, ad, resultBeans.size());
                        }
                    }
                }
            }
        }
        // Retags every item that is not an ad with the list view type.
        for (ItemListBean.ResultBean bean : resultBeans) {
            if (bean.getItemType() != ItemTypes.getViewTypeId("category_ad_")) {
                bean.setItemType(ItemTypes.getViewTypeId("category_list"));
            }
        }
        return resultBeans;
    }

    public ItemListBean.ResultBean buildAdItem(AdvertisementModel config) {
        ItemListBean.ResultBean resultBean = new ItemListBean.ResultBean();
        resultBean.setId(config.getId());
        resultBean.setImg(config.getImg());
        resultBean.setUrl(config.getUrl());
        // Records the index of the ad being consumed, since insertAd increments adIndex only after
        // building.
        resultBean.setAdPosition(adIndex);
        resultBean.setUrl_type(config.getUrl_type());
        resultBean.setDescription(config.getDescription());
        resultBean.setItemType(ItemTypes.getViewTypeId("category_ad_"));
        return resultBean;
    }

    /**
     * 创建GridLayoutManager，并对子项做出判断，广告项，占两格
     */
    public GridLayoutManager createLayoutManager() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Before any data is set, every position takes one column.
                if (guessLikeAdapter.getData() != null) {
                    ProductDetailModel.RelatedGoodsBean resultBean = guessLikeAdapter.getData().get(position);
                    if (resultBean.getType() == 2) {
                        return 2;
                    }
                    return 1;
                }
                return 1;
            }
        });
        return gridLayoutManager;
    }

    public void insertAd(List<ItemListBean.ResultBean> resultBeans, List<AdvertisementModel> ad, int num) {
        // Once every ad has been used, further calls insert nothing; num must lie between 0 and
        // the list size or List.add throws.
        if (adIndex < ad.size()) {
            AdvertisementModel advertisementModel = ad.get(adIndex);
            ItemListBean.ResultBean bean = buildAdItem(advertisementModel);
            resultBeans.add(num, bean);
            adIndex++;
        }
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void showData(CategoryPostsModel model) {
        // Responses can arrive after the fragment has lost or is losing its activity; they are
        // dropped then.
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        if (currentPage == 1) {
            guessLikeAdapter.setData(model.getGoodList());
        } else {
            guessLikeAdapter.addData(model.getGoodList());
        }
        // A full page means there may be another one
        if (model != null && model.getGoodList() != null && model.getGoodList().size() >= 20) {
            // Example: 20 items on page 3 give totalPages 4; 12 items give 3, which calculatePage
            // turns into disabling load-more.
            totalPages = currentPage + 1;

        } else {
            totalPages = currentPage;
        }
        calculatePage();
    }

    @Override
    public void onRefreshComplete(boolean isSuccessful) {
        // Puts the layout back into its content state if a refresh left it in another state.
        if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
            refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
        }
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        enableHeaderAutoHide();
        setFooterColor(R.color.color_efefef);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
    }

    @Override
    public void showErrorMessage(int errorCode, int subCode, String message) {
        // Also ends the refresh or load-more, so the indicator does not stay visible after a
        // failure.
        dismiss();
        finishRefresh();
    }

    @Override
    public int getLayoutId() {
        // Layout that supplies R.id.recycler_view; refreshLayout comes from the base fragment.
        return R.layout.common_smooth_recycler;
    }
}
