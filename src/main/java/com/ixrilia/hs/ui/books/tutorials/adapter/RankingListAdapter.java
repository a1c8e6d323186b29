/*
 * Binds ranking entries: a name, a cover loaded through ImageLoader's webp fade method, and a
 * divider below every row except the last. Tapping a row opens the ranking list by the entry's id
 * with a fixed extra argument of 2, then reports the click to the Sensors Data tracker.
 */
package com.ixrilia.hs.ui.books.tutorials.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.books.tutorials.model.BookRankingListIndexModel;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class RankingListAdapter extends BaseListAdapter<BookRankingListIndexModel.RankingList> {

  public RankingListAdapter(Context context, List<BookRankingListIndexModel.RankingList> mList, int layoutId) {
    super(context, mList, layoutId);
  }

  @Override
  public void bindView(ViewHelper viewHelper, final BookRankingListIndexModel.RankingList data, int position) {
    viewHelper.setText2(R.id.tv_name, data.getName());

    View lineView = viewHelper.getViewById(R.id.line);
    ImageView ivCover = (ImageView) viewHelper.getViewById(R.id.iv_cover);

    ImageLoader.getInstance().loadWebpImageFade(Glide.with(context), ivCover, data.getImg());

    // GONE removes the last row's divider together with its space, and the other branch restores
    // it on rows recycled from that position. For example, with 5 rows only position 4 hides it.
    lineView.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
    viewHelper.getItemView().setOnClickListener(v -> onRankingClick(data, v));
  }

  @SensorsDataInstrumented
  private void onRankingClick(BookRankingListIndexModel.RankingList data, View v) {
    IntentLauncher.openBookListBangDan(context, data.getId(), 2);
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
