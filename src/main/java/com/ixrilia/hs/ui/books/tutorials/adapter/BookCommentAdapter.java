/*
 * Binds one comment row per BookCommentModel. The reply and zan counts, nickname, creation time
 * and text go into text views, the avatar loads as a circle, and an optional cover image is either
 * loaded or cleared. The divider's margins and visibility depend on whether the row is the last in
 * the list. Tapping the row opens product detail when the comment carries a positive goods id, and
 * the click is then recorded with the Sensors Data tracker.
 */
package com.ixrilia.hs.ui.books.tutorials.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.books.tutorials.model.BookCommentModel;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class BookCommentAdapter extends BaseListAdapter<BookCommentModel> {

  /**
   * Divider margin in pixels, converted once from 21 dp; bindView uses this one value for both the
   * top and the bottom margin.
   */
  private int largeMargin;
  private int smallMargin;

  public BookCommentAdapter(Context context, List<BookCommentModel> mList, int layout) {
    super(context, mList, layout);
    largeMargin = DensityUtil.dpToPx(21.0F);
    smallMargin = DensityUtil.dpToPx(17.0F);
  }

  @Override
  public void bindView(ViewHelper viewHelper, final BookCommentModel data, int position) {
    viewHelper.setText2(R.id.tv_comment_count, context.getString(R.string.total_comment_format, data.getCount_reply()));
    viewHelper.setText2(R.id.tv_zan_count, context.getString(R.string.zan_pressed_format, data.getCount_zan()));
    viewHelper.setText2(R.id.tv_name, data.getUser_nickname());
    viewHelper.setText2(R.id.tv_description, resources.getString(R.string.public_title_format, data.getCreated_at()));
    viewHelper.setText2(R.id.tv_comment, data.getShow_text());

    View lineView = viewHelper.getViewById(R.id.line);
    ImageView ivAvatar = (ImageView) viewHelper.getViewById(R.id.iv_avatar);
    ImageView ivCover = (ImageView) viewHelper.getViewById(R.id.iv_cover);

    ImageLoader.getInstance().loadCircleImage(Glide.with(context), ivAvatar, data.getUser_img());
    // Recycled rows keep their previous image, so an empty post image cancels any pending Glide
    // load on the view and drops the drawable instead of leaving another comment's cover visible.
    if (!TextUtils.isEmpty(data.getPost_image())) {
      ImageLoader.getInstance().loadImage320Transparent(Glide.with(context), ivCover, data.getPost_image());
    } else {
      Glide.with(context).clear(ivCover);
      ivCover.setImageDrawable(null);
    }

    int tp = largeMargin;

    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lineView.getLayoutParams();
    // The last row keeps its top margin, drops the bottom one and hides the divider with
    // INVISIBLE, which still reserves its space. Other rows set both margins, so a row recycled
    // from the last position gets its bottom margin back.
    if (position == getCount() - 1) {
      params.topMargin = tp;
      params.bottomMargin = 0;
      lineView.setVisibility(View.INVISIBLE);
    } else {
      params.bottomMargin = params.topMargin = tp;
      lineView.setVisibility(View.VISIBLE);
    }
    lineView.setLayoutParams(params);

    viewHelper.getItemView().setOnClickListener(v -> onCommentClick(data, v));
  }

  @SensorsDataInstrumented
  private void onCommentClick(BookCommentModel data, View v) {
    if (data.getGoods_id() > 0) {
      IntentLauncher.openProductDetail(context, data.getGoods_id());
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
