/*
 * Shows subject cards in a RecyclerView, each with a rounded thumbnail and a title.
 * onCreateViewHolder inflates the item layout and fills the holder's two view fields, and
 * onBindViewHolder then loads the image and text and sets a click listener. A tap starts
 * BigSubjectActivity with the item's url parsed as an integer "subject_id", then records analytics
 * for the tapped slot.
 */
package com.ixrilia.hs.ui.homepager.recommend.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.feature.BigSubjectActivity;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexCommonModel;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class BigSubjectAdapter extends RecyclerView.Adapter<BigSubjectAdapter.SubjectViewHolder> {

    private Context context;
    private List<IndexCommonModel> items;
    private LayoutInflater inflater;


    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up on
     * the next bind.
     */
    public BigSubjectAdapter(Context context, List<IndexCommonModel> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SubjectViewHolder holder, final int position) {
        // Each bind reloads the rounded thumbnail for the current position, overriding whatever a
        // recycled holder showed.
        ImageLoader2.getInstance()
        .loadThumbnailRounded(context, holder.coverImage, items.get(position).getImage());
        holder.titleText.setText(items.get(position).getTitle());
        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Reads the item at the index captured when the holder was bound, not the holder's
                // current adapter position.
                IndexCommonModel model = items.get(position);
                Intent intent = new Intent(context, BigSubjectActivity.class);
                // The url field carries the subject id as text; Integer.valueOf throws
                // NumberFormatException if it is not a decimal integer, and the activity is never
                // started.
                intent.putExtra("subject_id", Integer.valueOf(model.getUrl()));
                context.startActivity(intent);
                // Sends the title as the label and a 1-based slot (position 0 becomes "1"), with
                // the last two fields left null.
                AnalyticsUtil.track(
                    context.getString(R.string.mkt_type_subject),
                    context.getString(R.string.page_index),
                    model.getTitle(), String.valueOf(position + 1), null, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for correct layout params but not attached, because
        // RecyclerView attaches holder views itself.
        View view = inflater.inflate(R.layout.item_big_subject, parent, false);
        SubjectViewHolder viewHolder = new SubjectViewHolder(view);
        viewHolder.coverImage = (ImageView) view.findViewById(R.id.iv_big_subject);
        viewHolder.titleText = (TextView) view.findViewById(R.id.category_title_tv);

        return viewHolder;


    }

    /**
     * Its fields are filled by onCreateViewHolder, not by this constructor, so a holder made
     * elsewhere has null views.
     */
    public class SubjectViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView titleText;

        public SubjectViewHolder(View itemView) {
            super(itemView);
        }

    }
}
