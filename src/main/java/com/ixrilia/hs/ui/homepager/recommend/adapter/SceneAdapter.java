/*
 * Shows scene entries as rounded thumbnails in a RecyclerView and opens TagPostsActivity for the
 * tapped entry. onCreateViewHolder inflates item_scene and caches the cover and two side views on
 * the holder. onBindViewHolder loads the item's image into the cover and attaches the click
 * handler.
 */
package com.ixrilia.hs.ui.homepager.recommend.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.category.tagposts.TagPostsActivity;
import com.ixrilia.hs.ui.homepager.model.RecommendResultVo;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SceneAdapter extends RecyclerView.Adapter<SceneAdapter.SceneViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<RecommendResultVo> items;


    public SceneAdapter(Context context, List<RecommendResultVo> items){
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor is held as is; it must be non-null, because its size
        // is read directly.
        return items.size();
    }

    @Override
    public void onBindViewHolder(SceneViewHolder holder, final int position) {
        ImageLoader2.getInstance().loadThumbnailRounded(context, holder.cover,items.get(position).getImage());

        // The listener is reattached on every bind, replacing any listener a recycled holder had.
        holder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The item's name, not its title or url, is sent as the tag extra, so
                // TagPostsActivity receives the scene name as its tag.
                Intent intent = new Intent(context,TagPostsActivity.class);
                intent.putExtra("tag",items.get(position).getName());
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public SceneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_scene, parent, false);
        SceneViewHolder viewHolder = new SceneViewHolder(view);
        viewHolder.cover = (ImageView) view.findViewById(R.id.item_scene_cover);
        viewHolder.leftView = view.findViewById(R.id.view_left);
        viewHolder.rightView = view.findViewById(R.id.view_right);

        return viewHolder;
    }



    public class SceneViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        View leftView;
        View rightView;


        public SceneViewHolder(View itemView) {
            super(itemView);

        }
    }

}
