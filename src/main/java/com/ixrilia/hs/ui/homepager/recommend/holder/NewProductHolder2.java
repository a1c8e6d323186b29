/*
 * Binds a new-products row: it fills the title and subtitle, sizes a non-scrolling list to the
 * display width and gives it a TagAdapter over the module's results. Tapping a row opens that
 * product's detail page. Each bind sets a new click listener that captures that bind's model, so
 * taps use the latest bound data.
 */
package com.ixrilia.hs.ui.homepager.recommend.holder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.homepager.model.RecommendResultListVo;
import com.ixrilia.hs.ui.homepager.recommend.adapter.RecommendAdapter;
import com.ixrilia.hs.ui.homepager.recommend.adapter.TagAdapter;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.widget.NoScrollListView;

/**
 * 新品
 */
public class NewProductHolder2 extends BaseHolder<RecommendResultListVo> {

    private TagAdapter adapter;

    public NewProductHolder2(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final Context context, final RecommendResultListVo vo, int position, RecommendAdapter recommendAdapter) {
        TextView title = (TextView) getView(R.id.tv_new_product);
        TextView tips = (TextView) getView(R.id.tv_tips_new_product);
        title.setText(vo.getTitle());
        tips.setText(vo.getSubTitle());
        ListView listView = (NoScrollListView) getView(R.id.lv_new_product);
        listView.setFocusable(false);
        // The width comes from the display metrics in pixels and replaces whatever width the
        // layout gave.
        listView.getLayoutParams().width = context.getResources().getDisplayMetrics().widthPixels;
        // A null result list leaves the list's previous adapter in place.
        if (vo.getData().getResult() != null) {
            if (adapter == null) {
                listView.setAdapter(new TagAdapter(context, vo.getData().getResult(), R.layout.item_hp_new_product));
            } else {
                adapter.notifyDataSetChanged();
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.log("new_product");
                // This guards against a null result list; position indexes straight into it, so it
                // has to match the adapter's rows.
                if (vo.getData().getResult() == null) {
                    return;
                }
                // The id of the tapped row's product is what the detail screen receives.
                IntentLauncher.openProductDetail(context, vo.getData().getResult().get(position).getId());
            }
        });
    }

    @Override
    public void onDetached(BaseHolder holder) {

    }
}
