/*
 * Binds ArticleModel rows: each row gets the two asset typefaces, a tag circle color parsed from
 * the model with a fallback, formatted number and date text, and a cover image loaded through the
 * RequestManager passed in. The row's delete button is shown only when the owning fragment sets
 * showDelete. A tap on it deletes nothing here; it posts a FeatureActionEvent with action type 3
 * on the default EventBus, and the fragment turns that into a confirmation dialog and a server
 * call.
 */
package com.ixrilia.hs.ui.article.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.mine.news.model.ArticleModel;
import com.ixrilia.hs.ui.user.collect.list.FeatureActionEvent;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ArticleListAdapter extends BaseListAdapter<ArticleModel> {
    private RequestManager requestManager;
    private int tagColor;
    private Typeface italicTypeface;
    private Typeface semiBoldTypeface;
    private int itemLayout;
    /** The collected and viewed lists show the row's delete button. */
    boolean showDelete;

    public ArticleListAdapter(Context context, int layoutRes, List<ArticleModel> items, RequestManager requestManager) {
        super(context, items, layoutRes);
        this.requestManager = requestManager;
        tagColor = context.getResources().getColor(R.color.color_6950FF);
        // Both typefaces are created from assets once, in the constructor, and reused by every
        // bindView call rather than read again for each row.
        italicTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/SilkSerif-MediumItalic.ttf");
        semiBoldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/SilkSerif-SemiBold.ttf");
    }

    @Override
    public void bindView(ViewHelper helper, ArticleModel item, int pos) {
        View del = helper.getViewById(R.id.delete_layout);
        del.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        ImageView image = (ImageView) helper.getViewById(R.id.iv_cover);
        TextView name = (TextView) helper.getViewById(R.id.tv_first_article);
        TextView tagName = (TextView) helper.getViewById(R.id.tv_tag_name);
        TextView number = (TextView) helper.getViewById(R.id.tv_number);
        TextView subTitle = (TextView) helper.getViewById(R.id.tv_sub_title);
        TextView date = (TextView) helper.getViewById(R.id.tv_date);
        CustomTextView circleText = (CustomTextView) helper.getViewById(R.id.tv_circle);
        number.setTypeface(italicTypeface);
        tagName.setTypeface(italicTypeface);
        subTitle.setTypeface(italicTypeface);
        date.setTypeface(italicTypeface);
        name.setTypeface(semiBoldTypeface);
        // Items without a valid tag color use the default color
        int circleColor = tagColor;
        if (!TextUtils.isEmpty(item.getTag_color())) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot read; the
            // catch keeps the default color so the row still binds.
            try {
                circleColor = Color.parseColor(item.getTag_color());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        circleText.setSolidColor(circleColor);
        number.setText(resources.getString(R.string.article_number_format, item.getNumber()));
        // An empty or null tag name shows the fixed text "Anti-fame" instead of a blank label.
        tagName.setText(TextUtils.isEmpty(item.getTag_name()) ? "Anti-fame" : item.getTag_name());
        date.setText(resources.getString(R.string.article_data_format, item.getPost_date()));
        subTitle.setText(item.getPost_subtitle());
        helper.setText2(R.id.tv_title, item.getPost_title());

        // The placeholder is a solid ColorDrawable in the app's placeholder color, shown until the
        // cover from item.getImg() is loaded.
        ImageLoader.getInstance().loadImage690WithDrawable(
                requestManager,
                image,
                item.getImg(),
                new ColorDrawable(AppUtils.getPlaceholderColor()));

        // The listener is replaced on every bind, so a recycled row posts the id of the item it
        // shows now. The fragment acts on action type 3 only for its types 1 and 2.
        del.setOnClickListener(v -> {
            EventBus.getDefault().post(new FeatureActionEvent(item.getId(), 3));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
