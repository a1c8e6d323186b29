package com.ixrilia.hs.ui.homepager.recommend.holder;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.homepager.recommend.adapter.IndexFourGridAdapter;
import com.ixrilia.hs.ui.homepager.recommend.adapter.RecommendAdapter;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexFourGridModel;

/**
 * Four Grid Holder
 */

public class FourGridHolder extends BaseHolder<IndexFourGridModel> {

    private IndexFourGridAdapter adapter;
    private Object boundData;

    public FourGridHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final Context context, final IndexFourGridModel model, int position, RecommendAdapter adapter) {
        GridView gridView = getView(R.id.grid_view);
        // The adapter is built from the bound model's list and rebuilt when a different list is bound.
        // Binds of the same list only notify it.
        if (this.adapter == null || this.boundData != model.getModel_data()) {
            this.boundData = model.getModel_data();
            this.adapter = new IndexFourGridAdapter(context, model.getModel_data(), R.layout.item_four_grid);
            gridView.setAdapter(this.adapter);
        } else {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDetached(BaseHolder holder) {

    }

}
