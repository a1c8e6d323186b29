/*
 * Binds a buyer-review module: the title and subtitle go to two text views, and the module's
 * entries are shown in a horizontal RecyclerView spaced by an ItemSpaceDivider. The layout manager
 * and divider are created and attached on the first bind and kept afterwards. Every bind gives the
 * divider the current entry count and sets an adapter over the model's list. The passed context
 * must be an Activity, because it is cast to one to measure the width.
 */
package com.ixrilia.hs.ui.homepager.recommend.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.homepager.recommend.RecommendChannelListVo;
import com.ixrilia.hs.ui.homepager.recommend.adapter.EvaluationAdapter;
import com.ixrilia.hs.ui.homepager.recommend.adapter.RecommendAdapter;
import com.ixrilia.hs.util.ScreenUtils2;
import com.ixrilia.hs.widget.ItemSpaceDivider;

/**
 * 买手评测/大 Holder
 */

public class EvaluationHolder extends BaseHolder<RecommendChannelListVo.ModulesBean> {

    private EvaluationAdapter adapter;
    private ItemSpaceDivider spaceItemDecoration;

    public EvaluationHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final Context context, final RecommendChannelListVo.ModulesBean model, int position, RecommendAdapter adapter) {
        RecyclerView recyclerView = getView(R.id.hs_evaluation_recyclerview);
        TextView title = getView(R.id.title);
        TextView tips = getView(R.id.tv_tips_evaluation);
        title.setText(model.getTitle());
        tips.setText(model.getSubTitle());
        recyclerView.setFocusable(false);
        // A context that is not an Activity makes this cast throw ClassCastException. Otherwise
        // the list is stretched to the activity's width.
        recyclerView.getLayoutParams().width = new ScreenUtils2().getActivityWidth((Activity) context);

        // The layout manager and decoration are set up only on the first bind. Later
        // binds update the decoration's item count and set an adapter for the current model's list.
        if (this.adapter == null) {
            this.spaceItemDecoration = new ItemSpaceDivider(context, 15);
            // The decoration's item count is taken from the current model's data size.
            spaceItemDecoration.setItemCount(model.getData().size());

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            // The divider is added only once, because each addItemDecoration call stacks another
            // decoration and their offsets add up.
            recyclerView.addItemDecoration(spaceItemDecoration);
            this.adapter = new EvaluationAdapter(context, model.getData());
            recyclerView.setAdapter(this.adapter);
        } else {
            // The existing divider is reused and only its count is updated, so it matches the
            // newly bound list.
            this.spaceItemDecoration.setItemCount(model.getData().size());
            this.adapter = new EvaluationAdapter(context, model.getData());
            recyclerView.setAdapter(this.adapter);
        }
    }

    @Override
    public void onDetached(BaseHolder holder) {

    }

}
