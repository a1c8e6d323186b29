/*
 * Binds a seller recommendation block: a grid of sellers, a horizontal list of the selected
 * seller's goods, and a store entry that opens the selected seller's page. Goods list i belongs to
 * the seller at grid index i. The adapters and the grid listener are built only on the first bind
 * or when the model is flagged as updated. currentAuthor and sellerGoodsAdapter live on the
 * template, where the grid click handler and the store link both use them.
 */
package com.ixrilia.hs.ui.home.template;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.ui.books.tutorials.decoration.SpacingItemDecoration;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.ixrilia.hs.ui.home.adapter.BookListAdapter;
import com.ixrilia.hs.ui.home.adapter.SellerRecommendAdapter;
import com.ixrilia.hs.ui.home.model.HomerSellerRecommendModel;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class HomeSellerRecommendTemplate implements ItemDelegate<HomerSellerRecommendModel> {
    private RequestManager requestManager;
    /**
     * Null until a bind sees a non-empty goods list; the grid click handler reuses it.
     */
    private BookListAdapter sellerGoodsAdapter;
    /**
     * Author id of the selected seller; it starts as the first seller's id and is changed by grid
     * clicks.
     */
    private int currentAuthor;
    private SpacingItemDecoration itemDecoration;

    public HomeSellerRecommendTemplate(RequestManager requestManager) {
        this.requestManager = requestManager;
        int space8Value = DensityUtil.dp2px(8.0F);
        // 8 dp on both horizontal values and no vertical spacing; built once so it can be removed
        // and re-added safely.
        itemDecoration = new SpacingItemDecoration(space8Value, space8Value, 0, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.template_home_sell_recommend;
    }

    @Override
    public void bindData(final Context context, CommonViewHolder holder, final int position, List<HomerSellerRecommendModel> itemList) {
        HomerSellerRecommendModel recommendModel = itemList.get(position);
        View mGoStoreLayout = holder.getView(R.id.go_store_layout);
        GridView mGridView = (GridView) holder.getView(R.id.grid_view);
        RecyclerView mRecyclerView = (RecyclerView) holder.getView(R.id.recycler_view);
        if (sellerGoodsAdapter == null || recommendModel.isUpdate()) {
            // The flag is cleared at once, so the next bind of the same model skips this block and
            // keeps the user's selection.
            recommendModel.setUpdate(false);
            final SellerRecommendAdapter userAdapter = new SellerRecommendAdapter(context, recommendModel.getUserInfoList(), R.layout.item_home_seller_recommend_grid, requestManager);
            mGridView.setAdapter(userAdapter);
            mGridView.setOnItemClickListener((parent, view, position1, id) -> {
                HomerSellerRecommendModel.UserInfo userInfo = recommendModel.getUserInfoList().get(position1);
                // Tapping the seller that is already checked does nothing apart from tracking.
                // Otherwise the author is remembered, only that seller is checked, the grid is
                // redrawn, and the goods list with the same index is loaded and scrolled to its
                // start. Example: tapping the third seller loads goods list 2.
                if (!userInfo.isChecked()) {
                    currentAuthor = userInfo.getAuthor();
                    updateCheckedState(position1, recommendModel.getUserInfoList());
                    userAdapter.notifyDataSetChanged();
                    if (recommendModel.getGoodList() != null && recommendModel.getGoodList().size() > 0) {
                        // Needs a goods list for every seller index the grid can show.
                        sellerGoodsAdapter.setData(recommendModel.getGoodList().get(position1));
                        sellerGoodsAdapter.notifyDataSetChanged();
                        mRecyclerView.scrollToPosition(0);
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position1);
            });
            if (recommendModel.getUserInfoList() != null && recommendModel.getUserInfoList().size() > 0) {
                // Only currentAuthor is set here; the checked flags stay as delivered in the
                // model.
                currentAuthor = recommendModel.getUserInfoList().get(0).getAuthor();
            }
            if (recommendModel.getGoodList() != null && recommendModel.getGoodList().size() > 0) {
                // The goods strip starts with the first seller's list.
                sellerGoodsAdapter = new BookListAdapter(context, R.layout.item_home_seller_recommend_recycler, recommendModel.getGoodList().get(0), requestManager);
                mRecyclerView.setHasFixedSize(true);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                mRecyclerView.removeItemDecoration(itemDecoration);
                mRecyclerView.addItemDecoration(itemDecoration);
                mRecyclerView.setAdapter(sellerGoodsAdapter);
            } else {
                if (sellerGoodsAdapter != null) {
                    // With no goods, an existing adapter is given null data instead of being
                    // replaced.
                    sellerGoodsAdapter.setData(null);
                }
            }
        }
        // Set on every bind. It reads currentAuthor at click time, so it follows later grid
        // selections.
        mGoStoreLayout.setOnClickListener(view -> {
            IntentLauncher.openSellerPersonal(context, currentAuthor);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Checks the seller at the given index and unchecks all others. An index outside the list
     * leaves every seller unchecked.
     */
    private void updateCheckedState(int position, List<HomerSellerRecommendModel.UserInfo> userInfoList) {
        int index = 0;
        for (HomerSellerRecommendModel.UserInfo userInfo : userInfoList) {
            if (position == index) {
                userInfo.setChecked(true);
            } else {
                userInfo.setChecked(false);
            }
            index++;
        }
    }
}
