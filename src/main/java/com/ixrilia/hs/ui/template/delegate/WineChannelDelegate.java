/*
 * Shows a two-column grid of wine albums that collapses to twelve items behind a look-more toggle
 * when there are more. bindData picks the visible slice from the expanded flag, and it creates the
 * grid setup and WineAlbumAdapter on the first bind only; later binds push data only when the
 * model is marked updated. onMoreClick flips the flag, appends the hidden albums on the first
 * expand and animates the grid's height through animateHeight. The adapter and the flag live on
 * the delegate, so every row it binds shares them.
 */
package com.ixrilia.hs.ui.template.delegate;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.ixrilia.hs.ui.template.adapter.WineAlbumAdapter;
import com.ixrilia.hs.ui.wine.channel.WineAlbumListModel;
import com.ixrilia.hs.ui.wine.channel.WineChannelModel;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.ixrilia.hs.widget.recyclerview.GridSpacingItemDecoration;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class WineChannelDelegate implements ItemDelegate<WineChannelModel> {

    private ViewBackgroundUtils layoutHelper;
    private GridSpacingItemDecoration spacingDecoration;
    private WineAlbumAdapter albumAdapter;
    private com.bumptech.glide.RequestManager imageLoader;
    /**
     * True while the full list is shown; bindData never resets it, so the choice survives rebinds.
     */
    private boolean expanded;

    public WineChannelDelegate(com.bumptech.glide.RequestManager imageLoader) {
        this.imageLoader = imageLoader;
        layoutHelper = new ViewBackgroundUtils();
        int space = DensityUtil.dp(12.0F);
        // Two columns with the same 12dp spacing passed for both gaps.
        spacingDecoration = new GridSpacingItemDecoration(2, space, space, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.template_album_list;
    }

    @Override
    public void bindData(Context context, CommonViewHolder holder, int position, List<WineChannelModel> listData) {
        WineChannelModel wineChannelModel = listData.get(position);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler_view);
        final TextView lookMoreTv = (TextView) holder.getView(R.id.btn_look_more);
        View lookMoreLayout = holder.getView(R.id.look_more_layout);
        ImageView downIv = (ImageView) holder.getView(R.id.iv_down_arrow);
        // With a null or empty list nothing is bound, but the look-more click is still attached
        // below.
        if (wineChannelModel.getDataList() != null && wineChannelModel.getDataList().size() > 0) {
            lookMoreLayout.setVisibility(View.VISIBLE);
            int allItemCount = wineChannelModel.getDataList().size();
            List<WineAlbumListModel> dataList;
            // Up to 12 albums are shown in full with no toggle. Beyond that, collapsed shows the
            // first 12 and expanded shows all; for 17 albums, collapsed passes items 0 to 11.
            if (allItemCount <= 12) {
                lookMoreLayout.setVisibility(View.GONE);
                dataList = wineChannelModel.getDataList();
            } else {
                if (expanded && allItemCount > 12) {
                    lookMoreTv.setText(R.string.pack_up);
                    dataList = wineChannelModel.getDataList();
                } else {
                    lookMoreTv.setText(R.string.look_more);
                    dataList = subList(wineChannelModel.getDataList(), 0, 12);
                }
            }
            // The layout manager, decoration and adapter are set once; removing the decoration
            // before adding it keeps a single copy on the view.
            if (albumAdapter == null) {
                recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                recyclerView.setHasFixedSize(true);
                recyclerView.removeItemDecoration(spacingDecoration);
                recyclerView.addItemDecoration(spacingDecoration);

                albumAdapter = new WineAlbumAdapter(context, R.layout.item_wine_album_list, dataList, imageLoader);
                recyclerView.setAdapter(albumAdapter);
            } else {
                // The existing adapter gets new data only when the model flags an update, and the
                // flag is cleared so the next bind skips it.
                if (wineChannelModel.isUpdate()) {
                    wineChannelModel.setUpdate(false);
                    albumAdapter.setData(dataList);
                }
            }
        }
        // Attached on every bind so the listener captures this bind's views and model.
        lookMoreLayout.setOnClickListener(v -> onMoreClick(lookMoreTv, downIv, wineChannelModel, recyclerView, v));
    }

    @SensorsDataInstrumented
    private void onMoreClick(TextView lookMoreTv, ImageView downIv, WineChannelModel wineChannelModel, final RecyclerView recyclerView, View v) {
        //1.修改显示的文案
        expanded = !expanded;
        lookMoreTv.setText(expanded ? R.string.pack_up : R.string.look_more);
        //2.执行动画方向
        downIv.setRotation(expanded ? 0 : 180);
        // Twelve is six rows of two; hiddenCount is what lies past them, so 17 albums gives 5
        // hidden.
        final int visibleCount = 6 * 2;
        final int hiddenCount = wineChannelModel.getDataList().size() - visibleCount;
        //3.执行高度动画
        if (wineChannelModel.getDataList().size() > visibleCount) {
            if (expanded) {
                animateHeight(recyclerView, true, visibleCount, hiddenCount);
                //加载隐藏的数据
                if (albumAdapter.getData().size() == visibleCount) {
                    List<WineAlbumListModel> moreModels = subList(wineChannelModel.getDataList(), visibleCount, visibleCount + hiddenCount);
                    albumAdapter.addData(moreModels);
                }
            } else {
                // When collapsing, every item is laid out, so the full count serves as the visible
                // count for the row height.
                animateHeight(recyclerView, false, wineChannelModel.getDataList().size(), hiddenCount);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Copies the elements from start up to end, end excluded, into a new list independent of the
     * source; end must not exceed the source size.
     */
    private List<WineAlbumListModel> subList(List<WineAlbumListModel> dataList, int start, int end) {
        List<WineAlbumListModel> copy = new ArrayList<WineAlbumListModel>(10);
        for (int i = start; i < end; i++) {
            copy.add(dataList.get(i));
        }
        return copy;
    }

    private void animateHeight(final RecyclerView recyclerView, boolean expanded, int visibleCount, int hiddenCount) {
        // Item counts become row counts, rounding up: 12 items is 6 rows and 5 hidden items is 3
        // rows.
        visibleCount = visibleCount / 2 + visibleCount % 2;
        hiddenCount = hiddenCount / 2 + hiddenCount % 2;
        int height = recyclerView.getHeight();
        // Row height is the current height over the visible rows; a 1200 px grid with 6 rows
        // expanding 3 hidden rows animates from 1200 to 1200 + 200 * 3 = 1800 px over 300 ms.
        int itemHeight = height / visibleCount;
        ValueAnimator animator = ValueAnimator.ofInt(height,
                expanded ? (height + itemHeight * hiddenCount) : height - itemHeight * hiddenCount);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                // Each frame writes the animated value into the height and reassigns the params so
                // the grid is measured again.
                layoutParams.height = (int) animation.getAnimatedValue();
                recyclerView.setLayoutParams(layoutParams);
            }
        });
        animator.start();
    }
}
