/*
 * Builds each article row's title as an optional colored tag name followed by the post title, and
 * fills the tag badge with the same color. convert reuses one builder and one color field for all
 * rows. It clears and resets both at the start of each call, then lets the row's tag_color
 * override the default.
 */
package com.ixrilia.hs.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.mine.news.model.ArticleModel;

import java.util.List;


public class ArticleAdapter extends BaseListAdapter<ArticleModel> {
    /**
     * This field is shared by all rows. It is reset to color_6950FF at the start of each row
     * before that row's tag_color is parsed.
     */
    private int tagColor;
    /**
     * One builder serves every row; the clear() at the start of convert is what keeps a previous
     * row's text out of the next row.
     */
    private SpannableStringBuilder titleBuilder;

    public ArticleAdapter(Context context, List<ArticleModel> list, int layoutID) {
        super(context, list, layoutID);
        tagColor = context.getResources().getColor(R.color.color_6950FF);
        titleBuilder = new SpannableStringBuilder();
    }

    @Override
    public void convert(ViewHelper helper, ArticleModel model, int position) {
        CustomTextView customTextView = (CustomTextView) helper.getViewById(R.id.tv_circle);
        TextView tvTitle = (TextView) helper.getViewById(R.id.tv_name);
        titleBuilder.clear();
        tagColor = tvTitle.getContext().getResources().getColor(R.color.color_6950FF);
        // With no tag name, the title is the post title alone and the badge keeps the default
        // color.
        if (!TextUtils.isEmpty(model.getTag_name())) {
            String tagName = model.getTag_name();
            SpannableString spannableString = new SpannableString(tagName);
            if (!TextUtils.isEmpty(model.getTag_color())) {
                try {
                    // Color.parseColor throws on an unrecognized format. The catch then leaves
                    // tagColor at the default color.
                    tagColor = Color.parseColor(model.getTag_color());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                customTextView.setSolidColor(tagColor);
            }
            ForegroundColorSpan span = new ForegroundColorSpan(tagColor);
            // The span covers only the tag, and EXCLUSIVE_EXCLUSIVE keeps text appended after it
            // uncolored. For tag "News" and title "Hello", the result is "News Hello" with only
            // the first four characters colored.
            spannableString.setSpan(span, 0, tagName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleBuilder.append(spannableString).append(" ");
        }
        customTextView.setSolidColor(tagColor);
        titleBuilder.append(model.getPost_title());
        tvTitle.setText(titleBuilder);
    }

}
