/*
 * Binds a horizontal strip of book goods. Each item gets a cover whose width is computed once from
 * the screen width, and when showInfo is true it also gets the title, formatted price and
 * subtitle. Tapping an item opens product detail with the good's id and cover url, then reports
 * the click to the Sensors Data tracker.
 */
package com.ixrilia.hs.ui.books.tutorials.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public class BookGoodAdapter extends BaseRecyclerAdapter<BookListDetailBean.BookGoodListBean> {

  private boolean showInfo;
  /**
   * Cover width in pixels is (screen width - 12) * 0.247, truncated. On a 1080 px wide screen that
   * is 1068 * 0.247 = 263.796, stored as 263. The 12 is subtracted as raw pixels, not dp.
   */
  private int imageWidth;

  public BookGoodAdapter(Context context, int itemLayoutId, List<BookListDetailBean.BookGoodListBean> datas, boolean showInfo) {
    super(context, itemLayoutId, datas);
    this.showInfo = showInfo;
    int imageMargin = 12;
    int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    imageWidth = (int) ((screenWidth - imageMargin) * 0.247f);
  }

  @Override
  public void bindItem(RecyclerViewHolder holder, final BookListDetailBean.BookGoodListBean data, int position) {
    TextView tvName = (TextView) holder.getView(R.id.tv_name);
    TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
    TextView tvAuthorName = (TextView) holder.getView(R.id.tv_author_name);
    ImageView ivCover = (ImageView) holder.getView(R.id.iv_cover);

    // The width is written into the existing layout params on every bind, so each cover keeps the
    // fixed computed width whatever size the item layout declares.
    ViewGroup.LayoutParams params = ivCover.getLayoutParams();
    params.width = imageWidth;
    ivCover.setLayoutParams(params);

    ImageLoader.getInstance().loadImage690Transparent(Glide.with(context), ivCover, data.getCover());
    // Both branches set visibility explicitly because holders are reused. When showInfo is false
    // the three texts are hidden with GONE and their content is left unset.
    if (showInfo) {
      tvName.setText(data.getTitle());
      tvPrice.setText(AppUtils.formatPrice(context.getResources(), data.getPrice()));
      tvAuthorName.setText(data.getPost_subtitle());
      tvAuthorName.setVisibility(View.VISIBLE);
      tvName.setVisibility(View.VISIBLE);
      tvPrice.setVisibility(View.VISIBLE);
    } else {
      tvName.setVisibility(View.GONE);
      tvPrice.setVisibility(View.GONE);
      tvAuthorName.setVisibility(View.GONE);
    }

    holder.getConvertView().setOnClickListener(v -> onItemClick(data, v));
  }

  @SensorsDataInstrumented
  private void onItemClick(BookListDetailBean.BookGoodListBean data, View v) {
    IntentLauncher.openProductDetailWithUrl(context, data.getId(), data.getCover());
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
