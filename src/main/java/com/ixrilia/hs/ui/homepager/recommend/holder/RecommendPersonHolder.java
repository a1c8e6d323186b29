/*
 * Binds a recommended-people row: it sets the title and subtitle, stretches the list to the
 * display width and shows the people in a horizontal list. The PersonAdapter behind the list is
 * created once per holder and refilled on later binds.
 */
package com.ixrilia.hs.ui.homepager.recommend.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.homepager.model.RecommendPersonListVo;
import com.ixrilia.hs.ui.homepager.recommend.adapter.PersonAdapter;
import com.ixrilia.hs.ui.homepager.recommend.adapter.RecommendAdapter;

/**
 * 推荐用户
 */
public class RecommendPersonHolder extends BaseHolder<RecommendPersonListVo> {

    /**
     * Null until the first bind; while it is non-null, the layout manager is already in place.
     */
    private PersonAdapter personAdapter;

    public RecommendPersonHolder(View itemView) {
        super(itemView);
    }

    /**
     * Binds the header texts, the list width and the people. The layout manager and adapter are
     * created only on the first bind; later binds only replace the adapter's items.
     */
    @Override
    public void bind(final Context context, RecommendPersonListVo infoList, int position, RecommendAdapter adapter) {
        RecyclerView recyclerView = (RecyclerView) getView(R.id.recommend_person_recyclerview);
        TextView title = (TextView) getView(R.id.title);
        TextView tips = (TextView) getView(R.id.tv_tips_recommend_person);
        title.setText(infoList.getTitle());
        tips.setText(infoList.getSubTitle());
        // The width in pixels comes from the display metrics and is set again on every bind.
        recyclerView.getLayoutParams().width = context.getResources().getDisplayMetrics().widthPixels;
        if (personAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(context);
            // Horizontal orientation makes the people scroll sideways in a single row.
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            personAdapter = new PersonAdapter(context, infoList.getResult());
            recyclerView.setAdapter(personAdapter);
        } else {
            // The RecyclerView keeps its layout manager and adapter; only the items change.
            personAdapter.setItems(infoList.getResult());
        }
    }

    @Override
    public void onDetached(BaseHolder holder) {

    }
}
