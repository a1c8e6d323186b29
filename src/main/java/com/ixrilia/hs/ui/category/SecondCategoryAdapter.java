/*
 * Builds each row of the section list: a coloured label with the section name and a nested grid of
 * its sub-categories. A section without children gets a one-cell grid holding the section itself,
 * so it can still be opened. Tapping a cell calls openCategoryPosts, which logs the click and
 * starts CategoryPostsActivity with that cell's title and id.
 */
package com.ixrilia.hs.ui.category;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.category.categoryposts.CategoryPostsActivity;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.DensityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SecondCategoryAdapter extends BaseListAdapter<CategoryVo> {

    /**
     * This is the parent category's colour; when it is null or empty, every label falls back to
     * R.color.color_D4231D.
     */
    private String miniColor;

    private RequestManager requestManager;

    public SecondCategoryAdapter(Context context, List<CategoryVo> data, int resLayoutId, String miniColor, RequestManager requestManager) {
        super(context, data, resLayoutId);
        this.miniColor = miniColor;
        this.requestManager = requestManager;
    }


    @Override
    public void bindView(ViewHelper viewHelper, CategoryVo data, int position) {
        TextView textView = (TextView) viewHelper.getViewById(R.id.tv_select_category_label);
        GridView gridView = (GridView) viewHelper.getViewById(R.id.category_grid_view);

        textView.setText(data.getName());
        textView.setBackgroundColor(TextUtils.isEmpty(miniColor) ? context.getResources().getColor(R.color.color_D4231D): Color.parseColor(miniColor));
        // Each branch assigns this exactly once, so it is effectively final and the click lambda
        // below can capture it.
        CategoryItemAdapter adapter;
        if (data.getChildren() != null && data.getChildren().size() > 0) {
            adapter = new CategoryItemAdapter(context,data.getChildren(),R.layout.item_category_ad_product,requestManager);
            gridView.setAdapter(adapter);
        }else {
            // For example, a section with no children still shows one cell with its own name and
            // icon, and tapping that cell opens the section's posts.
            List<CategoryVo> datas = new ArrayList<>(1);
            datas.add(data);

            adapter = new CategoryItemAdapter(context,datas,R.layout.item_category_ad_product,requestManager);
            gridView.setAdapter(adapter);
        }


        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) gridView.getLayoutParams();
        // The last row gets 50dp of bottom space and the others 20dp; with 4 rows, only position 3
        // gets 50dp.
        if (position == getCount() - 1) {
            linearParams.bottomMargin = DensityUtil.dp2px(50);
        }else {
            linearParams.bottomMargin = DensityUtil.dp2px(20);
        }
        gridView.setLayoutParams(linearParams);
        // cellPosition is the cell index inside this row's grid, not the row position. The lambda
        // uses this row's own adapter.
        gridView.setOnItemClickListener((parent,view,cellPosition,id)-> {
                openCategoryPosts(adapter, parent, view, cellPosition, id);
        });

    }

    @SensorsDataInstrumented
    private void openCategoryPosts(CategoryItemAdapter adapter, AdapterView<?> parent, View view, int position, long id) {
        CategoryVo item = adapter.getItem(position);

        // The reported position is 1-based, so the first cell (position 0) is logged as "1".
        AnalyticsUtil.trackClick(context.getString(R.string.mkt_type_category)
                , context.getString(R.string.page_category_list)
                , item.getName()
                , String.valueOf(position + 1),null,null);

        // The posts screen receives the tapped item's name as "title" and its id as "categoryId".
        Intent intent = new Intent(context, CategoryPostsActivity.class);
        intent.putExtra("title",item.getName());
        intent.putExtra("categoryId",item.getId());
        context.startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
