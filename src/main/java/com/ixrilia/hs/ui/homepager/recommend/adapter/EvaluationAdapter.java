/*
 * Binds a list of RecommendResultVo entries into RecyclerView rows showing a rounded thumbnail, a
 * title and an optional tag, and opens VideoDetailActivity when a thumbnail is tapped.
 * onCreateViewHolder inflates item_hs_evaluation and keeps its child views in the holder fields,
 * so onBindViewHolder only fills them from the item at the given position. The list passed to the
 * constructor is used as is, and the adapter has no method to replace it.
 */
package com.ixrilia.hs.ui.homepager.recommend.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.homepager.model.RecommendResultVo;
import com.ixrilia.hs.ui.video.detail.VideoDetailActivity;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class EvaluationAdapter extends RecyclerView.Adapter<EvaluationAdapter.EvaluationViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Backing list read directly by getItemCount and every bind; it must be non-null, since its
     * size is read without a check.
     */
    private List<RecommendResultVo> items;


    public EvaluationAdapter(Context context, List<RecommendResultVo> items){
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(EvaluationViewHolder holder, final int position) {
        ImageLoader2.getInstance().loadThumbnailRounded(context, holder.cover,items.get(position).getImage());
        holder.titleText.setText(items.get(position).getTitle());
        // A null or empty tag hides the label with INVISIBLE rather than GONE, so the row keeps
        // the label's space whether or not a tag is present.
        if(!TextUtils.isEmpty(items.get(position).getTag())){
            holder.tagText.setText(items.get(position).getTag());
            holder.tagText.setVisibility(View.VISIBLE);
        }else {
            holder.tagText.setVisibility(View.INVISIBLE);
        }

        holder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(context,VideoDetailActivity.class);
                // The item's url field is parsed as a decimal integer for the item_id extra, for
                // example "128" becomes 128, so it must hold digits only; a value that does not
                // parse throws NumberFormatException on tap.
                intent.putExtra("item_id",Integer.valueOf(items.get(position).getUrl()));
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public EvaluationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_hs_evaluation, parent, false);
        EvaluationViewHolder viewHolder = new EvaluationViewHolder(view);
        // Child views are looked up once here and kept on the holder, so rebinding does not repeat
        // findViewById.
        viewHolder.cover = (ImageView) view.findViewById(R.id.iv_subject_choice);
        viewHolder.subjectText = (TextView) view.findViewById(R.id.tv_subject_choice);
        viewHolder.titleText = (TextView) view.findViewById(R.id.tv_evaluation_title);
        viewHolder.tagText = (CustomTextView) view.findViewById(R.id.tv_evaluation_tag);

        return viewHolder;
    }



    public class EvaluationViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView subjectText;
        TextView titleText;
        CustomTextView tagText;


        public EvaluationViewHolder(View itemView) {
            super(itemView);

        }
    }

}
