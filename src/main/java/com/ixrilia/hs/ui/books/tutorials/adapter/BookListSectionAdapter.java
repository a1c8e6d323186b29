/*
 * Builds one section per BookDataListModel: an optional cover header with a name-and-intro label
 * above a horizontal RecyclerView of book goods. The goods are shown by a fresh BookGoodAdapter
 * with info visible. The cover click and the DZStickyNavLayouts start-activity callback both open
 * BookListRecommendActivity, passing the cover data's id as item_id and its zhuanti id as id.
 * Neither does anything when cover data is null, and only the cover click is reported to the
 * Sensors Data tracker.
 */
package com.ixrilia.hs.ui.books.tutorials.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.books.book_list.BookListBean;
import com.ixrilia.hs.ui.books.recommend.BookListRecommendActivity;
import com.ixrilia.hs.ui.books.tutorials.decoration.SpacingItemDecoration;
import com.ixrilia.hs.ui.books.tutorials.model.BookDataListModel;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.sticky.DZStickyNavLayouts;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class BookListSectionAdapter extends BaseListAdapter<BookDataListModel> {

  /**
   * Refers to the adapter made for the most recently bound section; each bindView replaces it, so
   * it does not follow any one row.
   */
  private BookGoodAdapter goodsAdapter;
  /**
   * One decoration instance shared by every section's inner RecyclerView, built once with pixel
   * values converted from 12 dp and 20 dp.
   */
  private SpacingItemDecoration itemDecoration;

  public BookListSectionAdapter(Context context, List<BookDataListModel> mList, int layoutId) {
    super(context, mList, layoutId);
    int spacing = DensityUtil.dpToPx(20.0F);
    int spaceEnd = DensityUtil.dpToPx(12.0F);
    itemDecoration = new SpacingItemDecoration(spaceEnd, spacing, 0, 0);
  }

  @Override
  public void bindView(ViewHelper viewHelper, final BookDataListModel data, int position) {
    RecyclerView recyclerView = (RecyclerView) viewHelper.getViewById(R.id.recycler_view);
    ImageView ivCover = (ImageView) viewHelper.getViewById(R.id.ic_cover);
    DZStickyNavLayouts stickyNavLayouts = (DZStickyNavLayouts) viewHelper.getViewById(R.id.sticky_nav_layout);

    if (data.getGoodList() != null) {
      // Nested scrolling is turned on only for 15 or more goods, so a list of 14 gets false, as
      // does a section without a list.
      recyclerView.setNestedScrollingEnabled(data.getGoodList().size() >= 15);//设置滑动冲突
    } else {
      recyclerView.setNestedScrollingEnabled(false);//设置滑动冲突
    }

    if (data.getCoverData() != null) {
      BookListBean coverData = data.getCoverData();
      ivCover.setVisibility(View.VISIBLE);
      viewHelper.setVisibility2(R.id.tv_alpha_label, View.VISIBLE);
      viewHelper.setText2(R.id.tv_alpha_label, context.getString(R.string.book_name_intro_format, coverData.getName(), coverData.getIntro()));
      ImageLoader.getInstance().loadImage690Transparent(Glide.with(context), ivCover, data.getCoverData().getImg());
    } else {
      ivCover.setVisibility(View.GONE);
      viewHelper.setVisibility2(R.id.tv_alpha_label, View.GONE);
    }

    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(layoutManager);
    // A recycled row may already hold this shared decoration. Removing it first keeps exactly one
    // copy, whereas adding it again would apply its offsets twice.
    recyclerView.removeItemDecoration(itemDecoration);
    recyclerView.addItemDecoration(itemDecoration);

    // A new adapter is built on each bind, so the inner list shows this row's goods rather than
    // those of the row the view was recycled from.
    goodsAdapter = new BookGoodAdapter(context, R.layout.item_book_news_list_template, data.getGoodList(), true);
    recyclerView.setAdapter(goodsAdapter);

    stickyNavLayouts.setOnStartActivity(() -> {
      openRecommendList(data);
    });

    ivCover.setOnClickListener(v -> onCoverClick(data, v));
  }

  private void openRecommendList(BookDataListModel data) {
    if (data.getCoverData() != null) {
      Intent intent = new Intent(context, BookListRecommendActivity.class);
      intent.putExtra("item_id", data.getCoverData().getId());
      intent.putExtra("id", data.getCoverData().getZhuanti_id());
      context.startActivity(intent);
    }
  }

  @SensorsDataInstrumented
  private void onCoverClick(BookDataListModel data, View view) {
    if (data.getCoverData() != null) {
      Intent intent = new Intent(context, BookListRecommendActivity.class);
      intent.putExtra("item_id", data.getCoverData().getId());
      intent.putExtra("id", data.getCoverData().getZhuanti_id());
      context.startActivity(intent);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
