/*
 * Builds one section per BookPoetIndexModel: a header with the category name and a formatted
 * count, above a horizontal RecyclerView of poet cards. The cards are shown by a new
 * PoetAuthorAdapter on each bind, and the caller's RequestManager is handed down to every inner
 * adapter for image loading. Tapping the count text, or triggering the DZStickyNavLayouts
 * start-activity callback, opens the poet page by the detail's id when detail data exists. Only
 * the tap is reported to the Sensors Data tracker.
 */
package com.ixrilia.hs.ui.books.tutorials.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.books.tutorials.decoration.SpacingItemDecoration;
import com.ixrilia.hs.ui.books.tutorials.model.BookPoetIndexModel;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.widget.sticky.DZStickyNavLayouts;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class PoetIndexAdapter extends BaseListAdapter<BookPoetIndexModel> {

  /**
   * Holds the inner adapter of whichever section was bound last; each bindView overwrites it.
   */
  private PoetAuthorAdapter poetAdapter;
  /**
   * Single decoration shared by all sections, built from 12 dp and 8 dp values converted to
   * pixels.
   */
  private SpacingItemDecoration itemDecoration;
  private RequestManager requestManager;

  public PoetIndexAdapter(Context context, List<BookPoetIndexModel> mList, int layoutId, RequestManager requestManager) {
    super(context, mList, layoutId);
    this.requestManager = requestManager;
    int left = DensityUtil.dpToPx(12.0F);
    int spacing = DensityUtil.dpToPx(8.0F);
    itemDecoration = new SpacingItemDecoration(left, spacing, 0, 0);
  }

  @Override
  public void bindView(ViewHelper viewHelper, final BookPoetIndexModel data, int position) {
    TextView tvLabel = (TextView) viewHelper.getViewById(R.id.tv_label);
    TextView tvNumber = (TextView) viewHelper.getViewById(R.id.tv_number);
    RecyclerView recyclerView = (RecyclerView) viewHelper.getViewById(R.id.recycler_view);
    DZStickyNavLayouts stickyNavLayouts = (DZStickyNavLayouts) viewHelper.getViewById(R.id.sticky_nav_layout);
    stickyNavLayouts.setFooterBackground(R.color.white);

    if (data.getGoodList() != null) {
      // The threshold here is 5 poets: four or fewer, or a null list, leave nested scrolling off.
      recyclerView.setNestedScrollingEnabled(data.getGoodList().size() >= 5);//设置滑动冲突
    } else {
      recyclerView.setNestedScrollingEnabled(false);//设置滑动冲突
    }
    // Both header views are always made visible. Their text is cleared when no detail data exists.
    tvLabel.setVisibility(View.VISIBLE);
    tvNumber.setVisibility(View.VISIBLE);
    if (data.getDataDetail() != null) {
      tvLabel.setText(data.getDataDetail().getName());
      tvNumber.setText(context.getString(R.string.category_number_format, data.getDataDetail().getCount()));
    } else {
      tvLabel.setText("");
      tvNumber.setText("");
    }

    recyclerView.setHasFixedSize(true);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    recyclerView.setLayoutManager(layoutManager);
    // Removing the shared decoration before adding it stops a reused inner RecyclerView from
    // collecting it twice and doubling its spacing.
    recyclerView.removeItemDecoration(itemDecoration);
    recyclerView.addItemDecoration(itemDecoration);

    poetAdapter = new PoetAuthorAdapter(context, R.layout.item_poet_author, data.getGoodList(), requestManager);
    recyclerView.setAdapter(poetAdapter);

    tvNumber.setOnClickListener(v -> onDetailClick(data, v));
    // Listeners are reassigned on every bind, so a recycled row's actions use the current model
    // and not the one the row showed before.
    stickyNavLayouts.setOnStartActivity(() -> openDetail(data));
  }

  @SensorsDataInstrumented
  private void onDetailClick(BookPoetIndexModel data, View v) {
    if (data.getDataDetail() != null) {
      IntentLauncher.openPoet(context, data.getDataDetail().getId());
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  private void openDetail(BookPoetIndexModel data) {
    if (data.getDataDetail() != null) {
      IntentLauncher.openPoet(context, data.getDataDetail().getId());
    }
  }

}
