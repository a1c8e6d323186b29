/*
 * Lists subject entries as rounded covers with titles in a RecyclerView; tapping a cover opens
 * ArticleSubjectActivity with the entry's url and logs a marketing event. onCreateViewHolder
 * inflates item_subject_choice and caches the cover and title views. onBindViewHolder fills them
 * from the item at the position and attaches the click handler.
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
import com.ixrilia.hs.ui.article.ArticleSubjectActivity;
import com.ixrilia.hs.ui.homepager.model.RecommendResultVo;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SubjectChoiceAdapter extends RecyclerView.Adapter<SubjectChoiceAdapter.SubjectViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<RecommendResultVo> items;


    public SubjectChoiceAdapter(Context context,List<RecommendResultVo> items){
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SubjectViewHolder holder, final int position) {
        ImageLoader2.getInstance().loadThumbnailRounded(context, holder.cover,items.get(position).getImage());
        holder.titleText.setText(items.get(position).getTitle());
        holder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The item is read once at tap time and used for both the intent extra and the
                // analytics title.
                RecommendResultVo vo = items.get(position);
                Intent intent = new Intent(context,ArticleSubjectActivity.class);
                intent.putExtra("url",vo.getUrl());
                context.startActivity(intent);

                // The event is logged with the subject-choice type and index page strings, the
                // subject title and a 1-based position, so the first item is reported as "1"; the
                // two trailing fields are passed as null.
                AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_subject_choice),
                        context.getString(R.string.page_index),
                        vo.getTitle(),
                        String.valueOf(position + 1),
                        null, null);
                // The auto-tracking helper records the tap after navigation and the custom event.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_subject_choice, parent, false);
        SubjectViewHolder viewHolder = new SubjectViewHolder(view);
        viewHolder.cover = (ImageView) view.findViewById(R.id.iv_subject_choice);
        viewHolder.titleText = (TextView) view.findViewById(R.id.tv_subject_choice);

        return viewHolder;
    }



    public class SubjectViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView titleText;

        public SubjectViewHolder(View itemView) {
            super(itemView);

        }
    }

}
