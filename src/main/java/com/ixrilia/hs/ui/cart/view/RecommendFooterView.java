/*
 * Footer that shows recommended goods under the shopping cart in a list that does not scroll by
 * itself. initLayout inflates the layout, sets the spacing for the navigation bar and attaches a
 * RecommendAdapter. A tap on an item opens that product after a login check and records a
 * marketing click. setData fills the adapter and shows the section.
 */
package com.ixrilia.hs.ui.cart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.cart.RecommendAdapter;
import com.ixrilia.hs.ui.cart.model.RecommendModel;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.widget.NavigationBarsView;
import com.ixrilia.hs.widget.NoScrollListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class RecommendFooterView extends LinearLayout implements AdapterView.OnItemClickListener {

    private NavigationBarsView navigationBar;
    private NoScrollListView listView;
    private RecommendAdapter adapter;

    public RecommendFooterView(Context context) {
        super(context);
        initLayout(context);
    }

    public void initLayout(Context context) {
        RecommendFooterView.inflate(context, R.layout.footer_view_recommend_list, this);
        // 15dp converted to pixels for the current screen density. It is used as left, top and
        // right padding with no bottom padding.
        int itemOffsetVertical = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        listView = (NoScrollListView) findViewById(R.id.no_scroll_list_view);
        navigationBar = (NavigationBarsView) findViewById(R.id.recommend_layout);
        navigationBar.setItemPadding(itemOffsetVertical, itemOffsetVertical, itemOffsetVertical, 0);
        listView.setOnItemClickListener(this);
        adapter = new RecommendAdapter(context, null, R.layout.item_shop_cart_recommend, Glide.with(context));
        listView.setAdapter(adapter);
        // An AdapterView keeps one item click listener, so this lambda replaces the one set above.
        // Taps go to onRecommendItemClick.
        listView.setOnItemClickListener((parent, view, position, id) -> onRecommendItemClick(context, parent, view, position, id));
    }

    @SensorsDataInstrumented
    private void onRecommendItemClick(Context context, AdapterView<?> parent, View view, int position, long id) {
        // The product opens and the click is recorded only when requireLogin returns true. The
        // list-view tracking below runs in every case.
        if (IntentLauncher.requireLogin(context)) {
            RecommendModel item = adapter.getItem(position);
            IntentLauncher.openProductDetail(context, item.getId());
            // position + 1 reports a 1-based rank, so the first item counts as 1.
            AnalyticsUtil.trackMarketClick(
                    context.getString(R.string.mkt_type_random_look),
                    context.getString(R.string.page_shopcart_look),
                    String.valueOf(item.getAuthor()),
                    String.valueOf(position + 1),
                    context.getString(R.string.mkt_store),
                    null);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the product with an empty url string and reports the title and id. Every value is
        // looked up through the adapter by position.
        IntentLauncher.openProductDetailWithUrl(getContext(), adapter.getItem(position).getId(), "");
        AnalyticsUtil.trackMarketClick(getContext().getString(R.string.mkt_type_random_look),
                getContext().getString(R.string.page_shopcart_look),
                adapter.getItem(position).getTitle(),
                String.valueOf(position + 1),
                getContext().getString(R.string.mkt_product),
                String.valueOf(adapter.getItem(position).getId()));
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * The recommendation bar is shown only once data has been set.
     */
    public void setData(List<RecommendModel> datas) {
        adapter.setItems(datas);
        navigationBar.setVisibility(VISIBLE);
    }


    public RecommendFooterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }
}
