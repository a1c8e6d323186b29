/*
 * Binds each book row of a RecyclerView: title, formatted price, and a cover whose width is fixed
 * to a share of the screen width. The cover loads through Glide from its 320-size URL. Tapping a
 * row opens that book's product detail by id and reports the click to the Sensors analytics SDK.
 */
package com.ixrilia.hs.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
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

public class BookListAdapter extends BaseRecyclerAdapter<BookListDetailBean.BookGoodListBean> {

    private RequestManager glide;
    private int imageWidth;

    public BookListAdapter(Context context, int layoutId, List<BookListDetailBean
            .BookGoodListBean> data, RequestManager glide) {
        super(context, layoutId, data);
        this.glide = glide;
        int win_width = context.getResources().getDisplayMetrics().widthPixels;
        // Computed once per adapter as 32% of screen width, truncated; for example, 1080 px gives
        // (int) 345.6 = 345.
        imageWidth = (int) (win_width * 0.32);
    }

    @Override
    public void convert(RecyclerViewHolder holder, BookListDetailBean.BookGoodListBean bookGoodListBean, int position) {

        holder.setText(R.id.tv_title, bookGoodListBean.getTitle());
        holder.setText(R.id.tv_price, AppUtils.formatPrice(context.getResources(), bookGoodListBean
                .getPrice()));

        ImageView imageView = holder.getView(R.id.iv_cover);
        // Width is reset on every bind, so a recycled holder always gets the same cover width.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = imageWidth;
        imageView.setLayoutParams(layoutParams);

        glide.load(ImageLoader.getInstance().toImage320Url(bookGoodListBean.getCover()))
                .into(imageView);

        // The listener is replaced on each bind, so it always carries the bean now bound to this
        // holder.
        holder.getConvertView().setOnClickListener(v -> onItemClick(bookGoodListBean, v));
    }

    @SensorsDataInstrumented
    private void onItemClick(BookListDetailBean.BookGoodListBean bookGoodListBean, View v) {
        IntentLauncher.openProductDetail(context,bookGoodListBean.getId());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
