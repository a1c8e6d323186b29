/*
 * Binds a horizontal product strip inside a sticky-nav layout whose start-activity callback opens
 * the book ranking list with the arguments 0 and 3. One ProductListAdapter and one
 * SpacingItemDecoration belong to the template and are used for every cell it binds.
 */
package com.ixrilia.hs.ui.home.template;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.ui.books.tutorials.decoration.SpacingItemDecoration;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.ixrilia.hs.ui.home.adapter.ProductListAdapter;
import com.ixrilia.hs.ui.home.model.HomeNewsProductModel;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.widget.sticky.DZStickyNavLayouts;

import java.util.List;

public class HomeNewsProductTemplate implements ItemDelegate<HomeNewsProductModel> {
    private RequestManager requestManager;
    private ProductListAdapter goodsAdapter;
    private SpacingItemDecoration itemDecoration;

    public HomeNewsProductTemplate(RequestManager requestManager) {
        this.requestManager = requestManager;
        // Spacing of 12 dp and 8 dp, with 10 dp for both vertical values. It is built once so that
        // the same instance can be removed and re-added.
        int space12Value = DensityUtil.dp2px(12.0F);
        int space8Value = DensityUtil.dp2px(8.0F);
        int verticalSpace = DensityUtil.dp2px(10.0F);
        itemDecoration = new SpacingItemDecoration(space12Value, space8Value, verticalSpace, verticalSpace);
    }

    @Override
    public int getLayoutId() {
        return R.layout.template_home_news_product;
    }

    @Override
    public void bindData(final Context context, CommonViewHolder holder, final int position, List<HomeNewsProductModel> itemList) {
        HomeNewsProductModel productModel = itemList.get(position);
        RecyclerView mRecyclerView = (RecyclerView) holder.getView(R.id.recycler_view);
        DZStickyNavLayouts mStickyNavLayouts = (DZStickyNavLayouts) holder.getView(R.id.sticker_layout);
        if (productModel.getGoodList() != null) {
            // Nested scrolling is turned on only for 15 or more goods. Fourteen items, or a null
            // list, leave it off.
            mRecyclerView.setNestedScrollingEnabled(productModel.getGoodList().size() >= 15);
        } else {
            mRecyclerView.setNestedScrollingEnabled(false);
        }
        mStickyNavLayouts.setOnStartActivity(() -> IntentLauncher.openBookListBangDan(context, 0, 3));
        // The adapter is created on the first bind and whenever a new view holder lacks it. Later binds
        // swap data only when the model is flagged as updated, and then clear the flag.
        if (goodsAdapter == null || mRecyclerView.getAdapter() != goodsAdapter) {
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // Removing before adding keeps the shared decoration from being attached twice to one
            // RecyclerView, which would apply its offsets twice.
            mRecyclerView.removeItemDecoration(itemDecoration);
            mRecyclerView.addItemDecoration(itemDecoration);
            // The adapter receives the model's goods list as it is, which may be null.
            goodsAdapter = new ProductListAdapter(context, R.layout.item_news_product_template, productModel.getGoodList(), requestManager);
            mRecyclerView.setAdapter(goodsAdapter);
        } else {
            if (productModel.isUpdate()) {
                productModel.setUpdate(false);
                goodsAdapter.setData(productModel.getGoodList());
            }
        }
    }
}
