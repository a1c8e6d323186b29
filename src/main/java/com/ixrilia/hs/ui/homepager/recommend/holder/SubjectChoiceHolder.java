/*
 * Binds a featured-subjects row: it sets the title and subtitle, sizes the list to the display
 * width and shows the module's items in a horizontal list. A "more" text opens InventoryActivity.
 * The divider is kept in a field so later binds can update its item count without adding a second
 * decoration, and the adapter is replaced on every rebind.
 */
package com.ixrilia.hs.ui.homepager.recommend.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.homepager.recommend.RecommendChannelListVo;
import com.ixrilia.hs.ui.homepager.recommend.adapter.RecommendAdapter;
import com.ixrilia.hs.ui.homepager.recommend.adapter.SubjectChoiceAdapter;
import com.ixrilia.hs.ui.inventory.InventoryActivity;
import com.ixrilia.hs.widget.ItemSpaceDivider;

/**
 * 专题精选
 */
public class SubjectChoiceHolder extends BaseHolder<RecommendChannelListVo.ModulesBean> {

    /**
     * Null until the first bind, and that null check is what chooses the setup branch.
     */
    private SubjectChoiceAdapter subjectAdapter;
    /**
     * Kept after the first bind so its count can change without the divider being added to the
     * list again.
     */
    private ItemSpaceDivider divider;
    private int lastPosition;

    public SubjectChoiceHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final Context context, RecommendChannelListVo.ModulesBean bean, int position, RecommendAdapter adapter) {
        RecyclerView recyclerView = (RecyclerView) getView(R.id.subject_choice_recyclerview);
        TextView more = (TextView) getView(R.id.tv_more_choice);
        TextView title = (TextView) getView(R.id.title);
        TextView tips = (TextView) getView(R.id.tv_tips_choice);
        title.setText(bean.getTitle());
        tips.setText(bean.getSubTitle());
        recyclerView.setFocusable(false);
        recyclerView.getLayoutParams().width = context.getResources().getDisplayMetrics().widthPixels;
        // The listener is set again on each bind and starts the activity from the bound context.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, InventoryActivity.class));
            }
        });
        // The layout manager and divider are built on the first bind only. Later binds update
        // the divider count and set a new adapter for the current list.
        if (subjectAdapter == null) {
            divider = new ItemSpaceDivider(context);
            // The divider count follows the size of the bound list.
            divider.setItemCount(bean.getData().size());
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(divider);
            subjectAdapter = new SubjectChoiceAdapter(context, bean.getData());
            recyclerView.setAdapter(subjectAdapter);
        } else {
            // The existing divider is updated instead of a new one being added, so the list keeps
            // a single decoration. For example, a rebind from 4 items to 6 sets the count 6 on the
            // same divider.
            divider.setItemCount(bean.getData().size());
            subjectAdapter = new SubjectChoiceAdapter(context, bean.getData());
            recyclerView.setAdapter(subjectAdapter);
        }
    }

    @Override
    public void onDetached(BaseHolder holder) {

    }
}
