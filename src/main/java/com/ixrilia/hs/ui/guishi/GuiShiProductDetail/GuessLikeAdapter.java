/*
 * Shows a horizontal strip of recommended posts. Each card loads an avatar image and a post title
 * from the list it was given, and tapping the image opens that item's detail screen. The list is
 * held by reference, so its size at each call decides the item count.
 */
package com.ixrilia.hs.ui.guishi.GuiShiProductDetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class GuessLikeAdapter extends RecyclerView.Adapter<GuessLikeAdapter.GuessLikeViewHolder> {

    private LayoutInflater inflater;
    private List<GuessLikeVo> guessLikes;
    private Context context;

    public GuessLikeAdapter(Context context, List<GuessLikeVo> likeVos) {
        inflater = LayoutInflater.from(context);
        this.guessLikes = likeVos;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Throws a NullPointerException if the list passed in was null; the activity only builds
        // this adapter with a non-empty list.
        return guessLikes.size();
    }

    @Override
    public void onBindViewHolder(GuessLikeViewHolder holder, final int position) {
        ImageLoader2.getInstance().loadIfAlive(context, holder.picImage, guessLikes.get(position).getUser_avatar());
        holder.detailText.setText(guessLikes.get(position).getPost_title());
        // The listener captures the bound position, and a later rebind replaces it. Each click
        // opens the detail screen first and is then reported to the analytics helper.
        holder.picImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                IntentLauncher.openProductDetail(context, guessLikes.get(position).getId());

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public GuessLikeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_product_follow, parent, false);
        GuessLikeViewHolder holder = new GuessLikeViewHolder(view);
        holder.picImage = (ImageView) view.findViewById(R.id.item_product_pic);
        holder.detailText = (TextView) view.findViewById(R.id.item_product_detail);
        // Set once when the holder is created, because the color is the same for every item and
        // survives recycling.
        holder.detailText.setTextColor(context.getResources().getColor(R.color.white));
        return holder;
    }

    public class GuessLikeViewHolder extends RecyclerView.ViewHolder {
        ImageView picImage;
        TextView detailText;

        public GuessLikeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
