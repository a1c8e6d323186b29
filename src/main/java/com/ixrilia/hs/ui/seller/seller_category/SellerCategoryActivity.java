/*
 * Shows a seller's goods filtered by store category, with a horizontal row of category labels
 * above a two-column goods grid. initView reads the item and user ids from the intent, builds both
 * lists and the presenter, and asks for categories. onCategoriesLoaded puts an "all" entry with id
 * 0 at the front, selects the label that matches itemId, and requests the first page of goods.
 * Tapping another label resets pageNum to 1 and requests that category. onRefreshBegin asks for
 * the current pageNum. onGoodsLoaded replaces or appends grid rows, and updatePaging turns
 * load-more on or off and advances pageNum.
 */
package com.ixrilia.hs.ui.seller.seller_category;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.seller.personal.adapter.MostPopularAdapter;
import com.ixrilia.hs.ui.books.tutorials.decoration.SpacingItemDecoration;
import com.ixrilia.hs.ui.store_category.StoreCategoryVo;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.widget.recyclerview.EdgeAwareItemDecoration;
import com.ixrilia.hs.widget.recyclerview.RecyclerItemTouchListener;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class SellerCategoryActivity extends BaseActivity
        implements SellerCategoryContract.SellerCategoryView, SmoothRefreshLayout.OnRefreshListener {
    private RecyclerView labelRecycler;
    private MostPopularAdapter goodsAdapter;
    private SellerCategoryAdapter labelAdapter;
    private RecyclerView goodsRecycler;
    private long userId;
    /**
     * Category id sent with every goods request; 0 is the id given to the prepended "all" entry.
     */
    private int itemId;
    private SellerCategoryPresenterImpl presenter;
    private SellerCategoryVo selectedCategory;

    private void initLabelList() {
        labelAdapter = new SellerCategoryAdapter(this,
                R.layout.item_wine_label, null);
        labelRecycler.setHasFixedSize(true);
        // The 12dp value goes to the list's outer edges and the 8dp value goes between labels,
        // both converted to pixels.
        int edgeSpace = DensityUtil.dp2px(12.0F);
        int space = DensityUtil.dp2px(8.0F);
        labelRecycler.addItemDecoration(new SpacingItemDecoration(edgeSpace, space, 0, 0));
        labelRecycler.setLayoutManager(createLinearLayoutManager(0));
        labelRecycler.setAdapter(labelAdapter);
        labelRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(labelRecycler) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // Tapping the label that is already selected does nothing, so the same page is not
                // requested twice.
                if (position == labelAdapter.getSelectedPosition()) {
                    return;
                }
                StoreCategoryVo storeCategoryVo = labelAdapter.getData().get(position);
                labelAdapter.setSelectedPosition(position);
                // Every row is rebound so the old label drops its selected state and the new one
                // takes it.
                labelAdapter.notifyDataSetChanged();
                itemId = storeCategoryVo.getId();
                // Page 1 makes onGoodsLoaded replace the grid instead of appending to the previous
                // category's goods.
                pageNum = 1;
                // Page size is 20, and true shows the loading dialog for a category switch.
                presenter.requestGoods(userId, pageNum, 20, itemId, true);
            }
        });
    }

    @Override
    protected void configureRefreshLayout() {
        super.configureRefreshLayout();
        //下拉
        disablePullRefresh();
        //上拉
        setFooterColor(R.color.color_efefef);
    }

    @Override
    public void onRefreshComplete(boolean success) {
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void showErrorMessage(int code, int subCode, String error) {
        // An error only ends the refresh layout's running refresh; no message is shown.
        refreshLayout.refreshComplete();
    }

    @Override
    public void initView() {
        // Both extras default to 0 when absent, and an itemId of 0 selects the "all" label.
        itemId = getIntent().getIntExtra("item_id", 0);
        userId = getIntent().getLongExtra("user_id", 0L);
        setTitle(R.string.seller_all_product);
        labelRecycler = (RecyclerView) findViewById(R.id.recycler_label);
        goodsRecycler = (RecyclerView) findViewById(R.id.recycler_view);
        initLabelList();
        initGoodsList();
        refreshLayout.setOnRefreshListener(this);
        presenter = new SellerCategoryPresenterImpl(this);
        // The channel id is fixed at 1.
        presenter.requestCategories(userId, 1);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_seller_category;
    }

    @Override
    public void onCategoriesLoaded(List<StoreCategoryVo> goods) {
        StoreCategoryVo storeCategoryVo = new StoreCategoryVo();
        storeCategoryVo.setId(0);
        storeCategoryVo.setSort_name(getString(R.string.all));
        // Inserting at index 0 changes the list the presenter passed in, so that list must allow
        // additions. For example, [A(5), B(9)] becomes [All(0), A(5), B(9)], and an itemId of 9
        // selects position 2.
        goods.add(0, storeCategoryVo);
        // If no category matches itemId, the selection stays at its current value, which is 0 on
        // first load.
        if (itemId != 0) {
            for (int i = 0; i < goods.size(); i++) {
                if (goods.get(i).getId() == itemId) {
                    labelAdapter.setSelectedPosition(i);
                    break;
                }
            }
        } else {
            labelAdapter.setSelectedPosition(0);
        }

        // The selection is set before setData so the first bind already marks the right label.
        labelAdapter.setData(goods);
        labelRecycler.setVisibility(View.VISIBLE);
        //第一次进入刷新
        presenter.requestGoods(userId, pageNum, 20, itemId, true);
    }

    @Override
    public void onRefreshBegin(boolean isAuto) {
        // The loading dialog is not shown, and pageNum has already been advanced by the previous
        // updatePaging.
        presenter.requestGoods(userId, pageNum, 20, itemId, false);
    }

    @Override
    public void onGoodsLoaded(SellerCategoryVo vo) {
        selectedCategory = vo;
        // A null or empty list clears the grid on page 1 and otherwise leaves it untouched, but
        // updatePaging still runs and advances pageNum. Page 1 replaces the data and later pages
        // append.
        if (vo.getGoodslist() != null && vo.getGoodslist().size() > 0) {
            if (pageNum == 1) {
                goodsAdapter.setData(vo.getGoodslist());
            } else {
                goodsAdapter.addData(vo.getGoodslist());
            }
        } else if (pageNum == 1) {
            goodsAdapter.setData(vo.getGoodslist());
        }

        updatePaging(vo.getTotalPages());
    }

    /**
     * 更新分页信息
     */
    public void updatePaging(int totalPage) {
        // For example, with pageNum 3 and totalPage 3, load-more is turned off and pageNum becomes
        // 4. A totalPage of 0 also turns it off on page 1.
        if (pageNum >= totalPage) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        autoRefreshDelayed();
        // Advancing after every load makes the next onRefreshBegin fetch the following page.
        pageNum++;
    }

    public void initGoodsList() {
        goodsAdapter = new MostPopularAdapter(this, R.layout.item_guess_like,
                null, Glide.with(this));
        goodsRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        goodsRecycler.setHasFixedSize(true);
        goodsRecycler.setClipToPadding(false);
        // 15dp is the spacing given to the edge-aware decoration; the two false flags are passed
        // as they stand.
        goodsRecycler.addItemDecoration(new EdgeAwareItemDecoration(DensityUtil.dp2px(15.0F),
                false, false));
        goodsRecycler.setAdapter(goodsAdapter);
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }
}
