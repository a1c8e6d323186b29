/*
 * Binds a recommendation-list row that shows a horizontally scrolling strip of subject cards. bind
 * sets the row title, stretches the scroll view to the screen width, clears the strip and calls
 * addSubjectItem once per data entry. Each card gets its image, title, margins by position and a
 * click handler that opens BigSubjectActivity and records an analytics click.
 */
package com.ixrilia.hs.ui.homepager.recommend.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.feature.BigSubjectActivity;
import com.ixrilia.hs.ui.homepager.recommend.adapter.RecommendAdapter;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexCommonModel;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexFeatureModel;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.ixrilia.hs.widget.IndexTitle;

public class FeatureSubjectHolder extends BaseHolder<IndexFeatureModel> {
    /**
     * Pixel margins: edgeMargin pads the outer ends of the strip, itemMargin separates
     * neighbouring cards.
     */
    private int edgeMargin = DensityUtil.dpToPx(20.0f);
    private int itemMargin = DensityUtil.dpToPx(15.0f);

    public FeatureSubjectHolder(View itemView) {
        super(itemView);
    }

    public void addSubjectItem(final Context context, final IndexCommonModel model, LinearLayout container, final int position,int size) {
        View subjectItem = View.inflate(context, R.layout.item_big_subject, null);
        ImageView iv = subjectItem.findViewById(R.id.iv_big_subject);
        TextView titleTv = subjectItem.findViewById(R.id.category_title_tv);
        titleTv.setText( model.getTitle());


        ImageLoader2.getInstance()
                .loadThumbnailRounded(context, iv, model.getOauth_img());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The last position is tested first, so a one-item strip gets a left itemMargin, not
        // edgeMargin. Example with size 3: position 0 gets left 20dp, position 1 gets left 15dp,
        // position 2 gets left 15dp and right 20dp.
        if (position ==(size-1)){
            params.rightMargin = edgeMargin;
            params.leftMargin = itemMargin;
        } else if (position == 0){
            params.leftMargin = edgeMargin;
        } else {
            params.leftMargin = itemMargin;
            params.rightMargin = 0;
        }
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BigSubjectActivity.class);
                // The model's url string is parsed as the integer subject id, so a non-numeric url
                // throws NumberFormatException when the card is tapped.
                intent.putExtra("subject_id", Integer.valueOf(model.getUrl()));
                context.startActivity(intent);

                // position + 1 makes the reported rank 1-based, so the first card logs "1".
                AnalyticsUtil.trackClick(context.getString(R.string.mkt_type_subject), context.getString(R.string.page_index), model.getTitle(), String.valueOf(position+ 1), null, null);
            }
        });
        container.addView(subjectItem, params);
    }

    @Override
    public void bind(Context context, IndexFeatureModel model, int position, RecommendAdapter adapter) {
        IndexTitle title = getView(R.id.index_title);
        title.setTitleText(R.string.select,R.string.subject_choice);
        HorizontalScrollView horizontalScrollView = getView(R.id.horizontal_scroll_view);
        horizontalScrollView.setFillViewport(true);
        LinearLayout container = getView(R.id.horizontal_container);


        // The cast requires the parent to supply MarginLayoutParams. Setting the width to the
        // display's pixel width makes the scroll viewport span the full screen.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) horizontalScrollView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        horizontalScrollView.setLayoutParams(layoutParams);

        // Recycled holders reuse the container, so earlier cards must be cleared or they would
        // pile up on each bind; null or empty data leaves the strip empty.
        container.removeAllViews();
        if (model.getModel_data() != null && model.getModel_data().size() > 0) {
            int size = model.getModel_data().size();
            for (int i = 0; i < size; i++) {
                addSubjectItem(context, model.getModel_data().get(i), container, i,size);
            }
        }
    }

    @Override
    public void onDetached(BaseHolder holder) {
    }
}
