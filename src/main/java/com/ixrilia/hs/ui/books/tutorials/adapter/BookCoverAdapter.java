/*
 * Fills each cell with a book good's cover image, loaded through the shared ImageLoader with a
 * Glide request tied to the adapter's context.
 */
package com.ixrilia.hs.ui.books.tutorials.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;
import com.ixrilia.hs.util.image.ImageLoader;

import java.util.List;

public class BookCoverAdapter extends BaseListAdapter<BookListDetailBean.BookGoodListBean> {

  public BookCoverAdapter(Context context, List<BookListDetailBean.BookGoodListBean> mList, int layoutId) {
    super(context, mList, layoutId);
  }

  @Override
  public void bindView(ViewHelper viewHelper, BookListDetailBean.BookGoodListBean data, int position) {
    // The cover view id here is ic_cover, so the layout passed to the constructor must contain a
    // view with that id.
    ImageView ivCover = (ImageView) viewHelper.getViewById(R.id.ic_cover);
    ImageLoader.getInstance().loadImage690Transparent(Glide.with(context), ivCover, data.getCover());
  }
}
