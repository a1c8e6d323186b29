package com.ixrilia.hs.ui.homepager.recommend.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.homepager.model.RecommendPersonListVo;
import com.ixrilia.hs.ui.homepager.recommend.adapter.PersonAdapter;
import com.ixrilia.hs.ui.homepager.recommend.adapter.RecommendAdapter;

/**
 * 推荐用户
 */
public class RecommendPersonHolder extends BaseHolder<RecommendPersonListVo> {

    private PersonAdapter personAdapter;

    public RecommendPersonHolder(View itemView) {
        super(itemView);
    }

    /**
     * Binds only the header texts and the list width. The list's contents are not set here.
     */
    @Override
    public void bind(final Context context, RecommendPersonListVo infoList, int position, RecommendAdapter adapter) {
        RecyclerView recyclerView = (RecyclerView) getView(R.id.recommend_person_recyclerview);
        TextView title = (TextView) getView(R.id.title);
        TextView tips = (TextView) getView(R.id.tv_tips_recommend_person);
        title.setText(infoList.getTitle());
        tips.setText(infoList.getSubTitle());
        // The width is the full display width in pixels, whatever the parent's width is.
        recyclerView.getLayoutParams().width = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onDetached(BaseHolder holder) {

    }
}
