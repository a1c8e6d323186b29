/*
 * Shows cover images of new-product items in a RecyclerView and opens a product's detail screen
 * when its card is tapped. onCreateViewHolder always builds a TopChoiceItemHolder, which finds the
 * image view and installs one click listener for the holder's lifetime. onBindViewHolder only
 * reloads the cover image, and the listener looks up the item from the holder's current adapter
 * position at click time.
 */
package com.ixrilia.hs.ui.homepager.recommend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexNewProductModel;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class TopChoiceAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<IndexNewProductModel> items;

    public TopChoiceAdapter(Context context, List<IndexNewProductModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Logs the size on every call, and RecyclerView calls this often during layout.
        LogUtil.log("data:" + items.size());
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates TopChoiceItemHolder
        // instances.
        ImageView imageView = ((TopChoiceItemHolder)holder).coverImage;
        ImageLoader2.getInstance().loadImage(context, imageView, items.get(position).getCover());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_duosuo_ranking_list, parent, false);
        return new TopChoiceItemHolder(view);
    }

    public class TopChoiceItemHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;
        TopChoiceItemHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_top_choice);
            // Set once per holder rather than on each bind, so the listener must resolve the item
            // when clicked instead of capturing a position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // getAdapterPosition gives the slot the holder occupies now, so a tap after
                    // rebinding opens the newly shown product; the id is converted to a Long for
                    // the detail launcher.
                    IntentLauncher.openProductDetail(context, Long.valueOf(items.get(getAdapterPosition()).getId()));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
