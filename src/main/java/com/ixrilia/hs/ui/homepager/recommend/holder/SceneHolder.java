/*
 * Binds a scene row: it sets the title and subtitle, sizes the list to the activity width and lays
 * the module's items out in a two-row grid that scrolls sideways. The grid layout and the spacing
 * decoration are set up on the first bind. Every bind then gives the list a new SceneAdapter over
 * the current module's data.
 */
package com.ixrilia.hs.ui.homepager.recommend.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.homepager.model.RecommendResultVo;
import com.ixrilia.hs.ui.homepager.recommend.RecommendChannelListVo;
import com.ixrilia.hs.ui.homepager.recommend.adapter.RecommendAdapter;
import com.ixrilia.hs.ui.homepager.recommend.adapter.SceneAdapter;
import com.ixrilia.hs.util.ScreenUtils2;
import com.ixrilia.hs.widget.GridSpacingItemDecoration;
import com.ixrilia.hs.widget.recyclerview.ConfigurableDivider;

import java.util.List;

/**
 * 场景
 */
public class SceneHolder extends BaseHolder<RecommendChannelListVo.ModulesBean> {

    private SceneAdapter sceneAdapter;
    private List<RecommendResultVo> results;
    private int pendingCount;

    public SceneHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final Context context, RecommendChannelListVo.ModulesBean modules, int position, RecommendAdapter adapter) {
        RecyclerView recyclerView = (RecyclerView) getView(R.id.scene_recyclerview);
        TextView title = (TextView) getView(R.id.tv_scene_title);
        TextView tips = (TextView) getView(R.id.tv_tips_scene_title);
        title.setText(modules.getTitle());
        tips.setText(modules.getSubTitle());
        // context must be an Activity; any other type throws ClassCastException.
        recyclerView.getLayoutParams().width = new ScreenUtils2().getActivityWidth((Activity) context);
        // The layout manager and decoration are built once. Later binds give the list a new
        // adapter holding the current module's data.
        if (sceneAdapter == null) {
            // With horizontal orientation the span count of 2 gives two rows. For example, 6 items
            // fill 3 columns of 2, and 5 items also take 3 columns with one item in the last.
            LinearLayoutManager manager = new GridLayoutManager(context, 2);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            ConfigurableDivider divider = new ConfigurableDivider(context);
            // The spacing value 16 and the item count come from the first bound module. The
            // decoration is added only once, since adding it on every rebind would stack the
            // spacing.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(16, modules.getData().size()));
            sceneAdapter = new SceneAdapter(context, modules.getData());
            recyclerView.setAdapter(sceneAdapter);
        } else {
            // A fresh adapter replaces the old one instead of updating it.
            sceneAdapter = new SceneAdapter(context, modules.getData());
            recyclerView.setAdapter(sceneAdapter);
        }
    }

    @Override
    public void onDetached(BaseHolder holder) {

    }
}
