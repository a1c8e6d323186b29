/*
 * Binds poet cards in a horizontal list showing name, intro and photo. The photo loads through the
 * RequestManager supplied by the caller, so those loads follow that manager's lifecycle. Each
 * card's whole item view is set to a fixed width. A tap opens a home target by the poet's id and
 * type, then reports the click to the Sensors Data tracker.
 */
package com.ixrilia.hs.ui.books.tutorials.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.books.poet.PoetListBean;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class PoetAuthorAdapter extends BaseRecyclerAdapter<PoetListBean.PoetBean> {

  /**
   * Width applied to the whole card, not only the image: 37% of the screen width in pixels, so
   * 1080 * 0.37 = 399.6 becomes 399.
   */
  private int imageWidth;
  private RequestManager requestManager;


  public PoetAuthorAdapter(Context context, int itemLayoutId, List<PoetListBean.PoetBean> datas, RequestManager requestManager) {
    super(context, itemLayoutId, datas);
    this.requestManager = requestManager;
    imageWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.37);
  }

  @Override
  public void bindItem(RecyclerViewHolder holder, final PoetListBean.PoetBean data, int position) {
    holder.setText(R.id.tv_author_name, data.getName());
    holder.setText(R.id.tv_description, data.getIntro());

    ImageView ivCover = (ImageView) holder.getView(R.id.iv_cover);
    ImageLoader.getInstance().loadImage320Transparent(requestManager, ivCover, data.getPhoto());

    // The width goes on the item view's own layout params, so it sets the card's width within the
    // horizontal list rather than the cover's.
    ViewGroup.LayoutParams params = holder.getConvertView().getLayoutParams();
    params.width = imageWidth;
    holder.getConvertView().setLayoutParams(params);

    holder.getConvertView().setOnClickListener(v -> onPoetClick(data, v));
  }

  @SensorsDataInstrumented
  private void onPoetClick(PoetListBean.PoetBean data, View v) {
    IntentLauncher.openHomeTarget(context, data.getId(), data.getType());
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
