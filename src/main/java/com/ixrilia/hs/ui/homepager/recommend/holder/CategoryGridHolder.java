/*
 * Binds a hot-category module: the module's title and subtitle go into two text views, and up to
 * eight of its entries fill a non-scrolling grid. The holder keeps one grid adapter and the list
 * it was built on for its whole life. Each bind refills that list and then either creates the
 * adapter or notifies it. Tapping a cell opens the category posts screen with the module title and
 * a category id read from that cell's entry.
 */
package com.ixrilia.hs.ui.homepager.recommend.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.category.categoryposts.CategoryPostsActivity;
import com.ixrilia.hs.ui.homepager.model.RecommendResultVo;
import com.ixrilia.hs.ui.homepager.recommend.RecommendChannelListVo;
import com.ixrilia.hs.ui.homepager.recommend.adapter.HomeAlbumAdapter;
import com.ixrilia.hs.ui.homepager.recommend.adapter.RecommendAdapter;
import com.ixrilia.hs.widget.NoScrollGridView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门类目
 */

public class CategoryGridHolder extends BaseHolder<RecommendChannelListVo.ModulesBean> {

    private HomeAlbumAdapter adapter;
    /**
     * Reused across binds. The grid adapter is built on this list, so the list is cleared and
     * refilled in place rather than replaced.
     */
    private List<RecommendResultVo> itemVos = new ArrayList<>();

    public CategoryGridHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final Context context, final RecommendChannelListVo.ModulesBean model, int position, RecommendAdapter adapter) {
        TextView tvHotCategoryTitle = getView(R.id.tv_hot_category_title);
        TextView tvTipsHotCategoryTitle = getView(R.id.tv_tips_hot_category_title);
        tvHotCategoryTitle.setText(model.getTitle());
        tvTipsHotCategoryTitle.setText(model.getSubTitle());

        GridView gridView = (NoScrollGridView) getView(R.id.hot_category_gridview);
        gridView.getLayoutParams().width = context.getResources().getDisplayMetrics().widthPixels;
        // Clearing first keeps entries from a module bound earlier out of the grid.
        itemVos.clear();
        for (int i = 0; i < model.getData().size(); i++) {
            // Only the first eight entries are kept. Five entries fill five cells, twelve entries
            // still show eight, and an empty list leaves the grid empty.
            if (i < 8) {
                itemVos.add(model.getData().get(i));
            }
        }

        // The adapter is created once per holder. Later binds only notify it after itemVos has
        // been refilled.
        if (this.adapter == null) {
            this.adapter = new HomeAlbumAdapter(context, itemVos, R.layout.item_category_product);
            gridView.setAdapter(this.adapter);
        } else {
            this.adapter.notifyDataSetChanged();
        }

        // The listener is replaced on every bind, so a recycled holder's taps use the model bound
        // last.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                Intent intent = new Intent(context, CategoryPostsActivity.class);
                intent.putExtra("title", model.getTitle());
                // The tapped position indexes itemVos, and that entry's url string is parsed as
                // the integer category id. Integer.valueOf throws NumberFormatException for a
                // non-numeric value.
                intent.putExtra("categoryId", Integer.valueOf(itemVos.get(i).getUrl()));
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackListView(parent, view, i);
            }
        });
    }

    @Override
    public void onDetached(BaseHolder holder) {

    }

}
