/*
 * Binds the "guess you like" goods block: three text tabs and a two-column goods grid. The
 * selected tab mirrors model.getPosition(), where 0, 1 and 2 are the guess, newest and hot tabs.
 * Tapping a tab that is not yet selected posts a RefreshEvent carrying that index on the default
 * EventBus and selects the tab at once. The grid's layout manager, decoration and adapter are set
 * up on the first bind or after a reset; other binds only notify the adapter when the model is
 * flagged as updated.
 */
package com.ixrilia.hs.ui.books.tutorials.delegate;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.ui.books.tutorials.RefreshEvent;
import com.ixrilia.hs.ui.books.tutorials.model.BookGuessLikeIndexModel;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.ixrilia.hs.ui.product.ProductDetailModel;
import com.ixrilia.hs.ui.product.adapter.RelatedGoodsAdapter;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.widget.recyclerview.EdgeAwareItemDecoration;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 猜你喜欢商品模块
 */

public class BookGuessLikeDelegate implements ItemDelegate<BookGuessLikeIndexModel> {

    /**
     * Kept as one instance so it can be removed by identity before it is re-added.
     */
    private EdgeAwareItemDecoration spacingDecoration;//间距
    private RelatedGoodsAdapter goodsAdapter;

    public BookGuessLikeDelegate() {
        // 15dp spacing is passed to EdgeAwareItemDecoration.
        int itemSpacing = DensityUtil.dp2px(15.0F);
        spacingDecoration = new EdgeAwareItemDecoration(itemSpacing);
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_guess_like_template;
    }

    @Override
    public void bindData(Context context, CommonViewHolder commonViewHolder, int position,
                         List<BookGuessLikeIndexModel> items) {
        final CustomTextView tvGuessLike = commonViewHolder.getView(R.id.tv_guess_like);
        final CustomTextView tvZuiXin = commonViewHolder.getView(R.id.tv_zui_xin);
        final CustomTextView tvHot = commonViewHolder.getView(R.id.tv_hot);
        RecyclerView recyclerView = commonViewHolder.getView(R.id.recycler_view);
        BookGuessLikeIndexModel model = items.get(position);
        // One tab is selected for positions 0 to 2; any other value leaves all three unselected.
        tvGuessLike.setSelected(model.getPosition() == 0);
        tvZuiXin.setSelected(model.getPosition() == 1);
        tvHot.setSelected(model.getPosition() == 2);
        //recyclerView
        if (goodsAdapter == null || model.isReset()) {
            model.setReset(false);
            GridLayoutManager layoutManager = createLayoutManager(context);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            // Removing before adding keeps the spacing from being applied twice after repeated
            // setups.
            recyclerView.removeItemDecoration(spacingDecoration);
            recyclerView.addItemDecoration(spacingDecoration);
            recyclerView.setAdapter(goodsAdapter);
            recyclerView.setNestedScrollingEnabled(false);
        } else {
            // Without a reset, a data change is applied by refreshing the whole adapter once, and
            // the update flag is cleared.
            if (model.isUpdate()) {
                model.setUpdate(false);
                goodsAdapter.notifyDataSetChanged();
            }
        }
        tvGuessLike.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The event is posted only when this tab was not already selected, so tapping the
                // current tab does not refresh; the selection then changes locally before any new
                // data arrives.
                if (!tvGuessLike.isSelected()) {
                    //猜你喜欢
                    RefreshEvent refreshEvent = new RefreshEvent(0);
                    EventBus.getDefault().post(refreshEvent);
                }
                tvGuessLike.setSelected(true);
                tvZuiXin.setSelected(false);
                tvHot.setSelected(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvZuiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Same rule as the first tab, posting index 1.
                if (!tvZuiXin.isSelected()) {
                    //最新
                    RefreshEvent refreshEvent = new RefreshEvent(1);
                    EventBus.getDefault().post(refreshEvent);
                }
                tvGuessLike.setSelected(false);
                tvZuiXin.setSelected(true);
                tvHot.setSelected(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvHot.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Same rule, posting index 2.
                if (!tvHot.isSelected()) {
                    //热销
                    RefreshEvent refreshEvent = new RefreshEvent(2);
                    EventBus.getDefault().post(refreshEvent);
                }
                tvGuessLike.setSelected(false);
                tvZuiXin.setSelected(false);
                tvHot.setSelected(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Builds a two-column grid whose span lookup reads goodsAdapter's data each time a layout is
     * done. An item of type 2 fills both columns and any other type fills one. For example, types
     * [1, 1, 2, 1] lay out as a row of two items, a full-width row, and then a half row.
     */
    public GridLayoutManager createLayoutManager(Context context) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (goodsAdapter.getData() != null &&
                        goodsAdapter.getData().get(position).getType() == 2) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        return gridLayoutManager;
    }
}
