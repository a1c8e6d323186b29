/*
 * Binds recommendation results into list rows showing a cover, the author's avatar and name, a
 * title and an optional trait label. BaseListAdapter calls bindView for each item with a
 * ViewHelper over the row's layout. bindView fills the views and attaches three click handlers:
 * two open the author's seller page, and one opens TagPostsActivity for the first trait.
 */
package com.ixrilia.hs.ui.homepager.recommend.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.category.tagposts.TagPostsActivity;
import com.ixrilia.hs.ui.homepager.model.RecommendResultListVo;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 首页分类类型对应内容的adapter
 */
public class TagAdapter extends BaseListAdapter<RecommendResultListVo.DataBean.ResultBean> {

    public TagAdapter(Context context, List<RecommendResultListVo.DataBean.ResultBean> listItem, int layoutId) {
        super(context, listItem, layoutId);

    }

    @Override
    public void bindView(ViewHelper viewHelper, final RecommendResultListVo.DataBean.ResultBean item, int position) {
        final ImageView titleImageView = (ImageView) viewHelper.getViewById(R.id.item_category_tag_pic);
        final TextView authForItemTextView = (TextView) viewHelper.getViewById(R.id.item_category_tag_name);
        final RelativeLayout tagLayout = (RelativeLayout) viewHelper.getViewById(R.id.item_category_tag_seller);
        final TextView tagTextView = (CustomTextView) viewHelper.getViewById(R.id.item_tag_tv);
        final TextView authorTitleTextView = (TextView) viewHelper.getViewById(R.id.item_category_tag_title);
        final TextView introduceTextView = (TextView) viewHelper.getViewById(R.id.item_category_tag_price);
        final ImageView avatorImageView = (ImageView) viewHelper.getViewById(R.id.item_category_tag_avator);

        // The cover goes through the rounded thumbnail loader and the avatar through loadAvatar,
        // both with the inherited context.
        ImageLoader2.getInstance().loadThumbnailRounded(context, titleImageView, item.getCover());

        ImageLoader2.getInstance().loadAvatar(context, avatorImageView, item.getUser_avatar());

        authForItemTextView.setText(item.getUser_name());
        authorTitleTextView.setText(item.getTitle());
        // Only the first trait is shown; a null or empty list hides the label with GONE, so it
        // leaves no space in the row.
        if (item.getTraits() != null && item.getTraits().size() > 0) {
            tagTextView.setVisibility(View.VISIBLE);
            tagTextView.setText(item.getTraits().get(0).getName());
        } else {
            tagTextView.setVisibility(View.GONE);
        }

        // Avatar and name taps both open the same seller page for the item's author.
        avatorImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
               IntentLauncher.openSellerPersonal(context, item.getAuthor());
               SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        authForItemTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The debug log lines show which of the two handlers fired.
                LogUtil.debug("new_product1");
                IntentLauncher.openSellerPersonal(context, item.getAuthor());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tagTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                LogUtil.debug("new_product2");
                Intent intent = new Intent(context,TagPostsActivity.class);
                // Reads the first trait again at tap time; the label is visible only when the list
                // had at least one entry, and a GONE view receives no taps, so this runs only for
                // items with traits.
                intent.putExtra("tag",item.getTraits().get(0).getName());
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
