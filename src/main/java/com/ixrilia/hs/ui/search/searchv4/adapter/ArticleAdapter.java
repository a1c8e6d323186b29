/*
 * Binds article rows in a list. Each row gets serif typefaces, a tag circle colored from the
 * item's tag color, and its number, tag, date, subtitle, title and cover image. Tapping the delete
 * area posts an event on EventBus instead of changing the list. Tapping the row opens the article
 * with shared-element pairs built from the row's views. The constructor prepares the typefaces and
 * default color that every bind reuses.
 */
package com.ixrilia.hs.ui.search.searchv4.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.mine.news.model.ArticleModel;
import com.ixrilia.hs.ui.user.collect.list.FeatureActionEvent;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ArticleAdapter extends BaseRecyclerAdapter<ArticleModel> {

    private com.bumptech.glide.RequestManager glideManager;
    private int tagColor;
    private Typeface italicTypeface;
    private Typeface semiBoldTypeface;

    /**
     * Resolves the tag color and both asset typefaces once per adapter, so bindView reuses them
     * instead of reading font files for every row.
     */
    public ArticleAdapter(Context context, int layoutId, List<ArticleModel> listData, com.bumptech.glide.RequestManager glideManager) {
        super(context, layoutId, listData);
        this.glideManager = glideManager;
        tagColor = context.getResources().getColor(R.color.color_6950FF);
        italicTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/SilkSerif-MediumItalic.ttf");
        semiBoldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/SilkSerif-SemiBold.ttf");
    }

    @Override
    public void bindView(RecyclerViewHolder holder, final ArticleModel itemData, int position) {
        View delete = holder.getView(R.id.delete_layout);
        ImageView cover = (ImageView) holder.getView(R.id.iv_cover);
        final TextView firstArticle = (TextView) holder.getView(R.id.tv_first_article);
        final TextView tagName = (TextView) holder.getView(R.id.tv_tag_name);
        final TextView tvNumber = (TextView) holder.getView(R.id.tv_number);
        final TextView subTitle = (TextView) holder.getView(R.id.tv_sub_title);
        final TextView title = (TextView) holder.getView(R.id.tv_title);
        final TextView date = (TextView) holder.getView(R.id.tv_date);
        final CustomTextView circleView = (CustomTextView) holder.getView(R.id.tv_circle);
        final View tvLine = holder.getView(R.id.tv_line);

        tvNumber.setTypeface(italicTypeface);
        tagName.setTypeface(italicTypeface);
        subTitle.setTypeface(italicTypeface);
        date.setTypeface(italicTypeface);
        firstArticle.setTypeface(semiBoldTypeface);

        // fall back to the default tag color when the item has none or it cannot be parsed
        int circleColor = tagColor;
        if (!TextUtils.isEmpty(itemData.getTag_color())) {
            try {
                // A value such as "#6950FF" parses directly; a malformed one such as "#12" throws,
                // is logged, and leaves circleColor at the default.
                circleColor = Color.parseColor(itemData.getTag_color());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        circleView.setSolidColor(circleColor);

        tvNumber.setText(context.getResources().getString(R.string.article_number_format, itemData.getNumber()));
        // Rows without a tag name show the fixed label "Anti-fame".
        tagName.setText(TextUtils.isEmpty(itemData.getTag_name()) ? "Anti-fame" : itemData.getTag_name());
        date.setText(context.getResources().getString(R.string.article_data_format, itemData.getPost_date()));
        subTitle.setText(itemData.getPost_subtitle());
        title.setText(itemData.getPost_title());
        ImageLoader.getInstance().loadImage690WithDrawable(glideManager, cover, itemData.getImg(), new ColorDrawable(AppUtils.getPlaceholderColor()));

        // Deleting posts a FeatureActionEvent carrying the article id and 3 on the default
        // EventBus; the adapter does not change its own data here.
        delete.setOnClickListener(view -> {
            EventBus.getDefault().post(new FeatureActionEvent(itemData.getId(), 3));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Listeners are set again on each bind so the captured itemData belongs to the row now
        // shown in the recycled holder.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // Pairs the row and eight of its child views with transition names from string
                // resources, all handed to openArticleWithTransition for a shared-element
                // transition.
                Pair<View, String> p0 = Pair.create(holder.getConvertView(), context.getString(R.string.article_transition_view));
                Pair<View, String> p1 = Pair.create(firstArticle, context.getString(R.string.article_transition_article));
                Pair<View, String> p2 = Pair.create(circleView, context.getString(R.string.article_transition_circle));
                Pair<View, String> p3 = Pair.create(tagName, context.getString(R.string.article_transition_tag_name));
                Pair<View, String> p4 = Pair.create(subTitle, context.getString(R.string.article_transition_subtitle));
                Pair<View, String> p5 = Pair.create(title, context.getString(R.string.article_transition_title));
                Pair<View, String> p6 = Pair.create(date, context.getString(R.string.article_transition_date));
                Pair<View, String> p7 = Pair.create(tvNumber, context.getString(R.string.article_transition_number));
                Pair<View, String> p8 = Pair.create(tvLine, context.getString(R.string.article_transition_line));
                IntentLauncher.openArticleWithTransition(context, itemData, p0, p1, p2, p3, p4, p5, p6, p7, p8);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
