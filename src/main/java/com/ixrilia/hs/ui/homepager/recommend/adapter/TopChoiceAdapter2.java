/*
 * Lists recommended results as cards, each with a cover image, a title and at most one trait tag.
 * The holder looks up its three views and sets its click listener once, when it is created.
 * onBindViewHolder then fills those views from the item at the bound position. A tap reads the
 * item at the holder's current adapter position and opens that product's detail page, so the list
 * held here must match what the RecyclerView shows.
 */
package com.ixrilia.hs.ui.homepager.recommend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.homepager.model.RecommendResultListVo;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class TopChoiceAdapter2 extends RecyclerView.Adapter {

    private Context context;
    private List<RecommendResultListVo.DataBean.ResultBean> items;

    public TopChoiceAdapter2(Context context, List<RecommendResultListVo.DataBean.ResultBean> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        LogUtil.log("data:" + items.size());
        // The size is logged on every call, and RecyclerView calls this often.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopChoiceHolder topChoiceHolder = (TopChoiceHolder) holder;


        ImageView cover = topChoiceHolder.cover;
        TextView title = topChoiceHolder.title;
        TextView tag = topChoiceHolder.tag;

        ImageLoader2.getInstance().loadIfAlive(context, cover, items.get(position).getCover());
        title.setText(items.get(position).getTitle());
        // Only the first trait's name is shown. A null or empty trait list makes the tag INVISIBLE
        // rather than GONE, so it still takes its space and every card keeps the same layout.
        // Visibility is set in each branch because a recycled holder may still show an earlier
        // item's tag.
        if (null != items.get(position).getTraits()) {
            if (items.get(position).getTraits().size() > 0) {
                tag.setVisibility(View.VISIBLE);
                tag.setText(items.get(position).getTraits().get(0).getName());
            } else {
                tag.setVisibility(View.INVISIBLE);
            }

        } else {
            tag.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_choice, parent, false);
        return new TopChoiceHolder(itemView);
    }

    public class TopChoiceHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView tag;
        private ImageView cover;

        TopChoiceHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.iv_top_choice);
            title = (TextView) itemView.findViewById(R.id.item_top_choice_title);
            tag = (TextView) itemView.findViewById(R.id.item_top_choice_tag);
            // The listener is set once per holder. getAdapterPosition gives the row the holder
            // shows at the time of the tap, not the row it was created for.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    RecommendResultListVo.DataBean.ResultBean itemBean = items.get(getAdapterPosition());
                    IntentLauncher.openProductDetail(context, itemBean.getId());

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

}
