/*
 * Binds a grid of book goods with title, subtitle, formatted price and a cover of fixed computed
 * width. Tapping a cell opens product detail by the good's id alone, then reports the click to the
 * Sensors Data tracker.
 */
package com.ixrilia.hs.ui.books.tutorials.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class BookGoodGridAdapter extends BaseRecyclerAdapter<BookListDetailBean.BookGoodListBean> {

  /**
   * About half the screen width in pixels: on a 1080 px screen, 1080 * 0.506 = 546.48, which is
   * cast down to 546.
   */
  private int coverWidth;

  public BookGoodGridAdapter(Context context, int itemLayoutId, List<BookListDetailBean.BookGoodListBean> datas) {
    super(context, itemLayoutId, datas);
    coverWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.506);
  }

  @Override
  public void bindItem(RecyclerViewHolder holder, final BookListDetailBean.BookGoodListBean data, int position) {
    holder.setText(R.id.tv_title, data.getTitle());
    holder.setText(R.id.tv_name, data.getPost_subtitle());
    holder.setText(R.id.tv_price, AppUtils.formatPrice(context.getResources(), data.getPrice()));

    ImageView ivCover = (ImageView) holder.getView(R.id.iv_cover);
    // Overriding the width in the layout params on every bind gives each recycled cover the same
    // pixel width before its image load starts.
    ViewGroup.LayoutParams params = ivCover.getLayoutParams();
    params.width = coverWidth;
    ivCover.setLayoutParams(params);

    ImageLoader.getInstance().loadImage690Transparent(Glide.with(context), ivCover, data.getCover());
    holder.getConvertView().setOnClickListener(v -> onItemClick(data,v));
  }

  @SensorsDataInstrumented
  private void onItemClick(BookListDetailBean.BookGoodListBean data, View v) {
    IntentLauncher.openProductDetail(context, data.getId());
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
